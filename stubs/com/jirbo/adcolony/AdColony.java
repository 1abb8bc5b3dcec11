// Stand-in for the AdColony SDK (an ad service, not rebuilt): a zone is ready while the device is online.
package com.jirbo.adcolony;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdColony {
    private static final String TAG = "AdColony";
    private static final Set<AdColonyV4VCListener> v4vcListeners = new LinkedHashSet<>();
    private static Activity activity;

    /**
     * Only the activity is kept; appId, zoneIds and clientOptions are ignored, whereas the real
     * SDK sets up those zones.
     */
    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        AdColony.activity = activity;
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
        v4vcListeners.add(listener);
    }

    public static void resume(Activity activity) {
        Log.d(TAG, "resume");
        AdColony.activity = activity;
    }

    public static void pause() {
        Log.d(TAG, "pause");
    }

    static boolean online() {
        if (activity == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    static void reward(AdColonyV4VCReward reward) {
        for (AdColonyV4VCListener listener : v4vcListeners) {
            listener.onAdColonyV4VCReward(reward);
        }
    }
}
