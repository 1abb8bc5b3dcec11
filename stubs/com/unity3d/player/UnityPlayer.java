// Stand-in for Unity's engine (not rebuilt): the game's content view; UnitySendMessage logs what the game would receive.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String parameter) {
        Log.i("Unity", gameObject + "." + methodName + "(" + parameter + ")");
    }
}
