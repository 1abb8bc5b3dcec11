// Stand-in for the AppLovin SDK (an ad service, not rebuilt): starting it does nothing here.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
    }
}
