/*
 * Declares this package's C2D_MESSAGE custom permission name as a constant.
 */
package com.Talrolin.Giraffe;

public final class Manifest { 
	public static final class permission {
        public static final String C2D_MESSAGE = "com.Talrolin.Giraffe.permission.C2D_MESSAGE";
    }
}
