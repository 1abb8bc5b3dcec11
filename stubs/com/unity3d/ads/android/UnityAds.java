// Stand-in for Unity Ads (an ad service, not rebuilt): init fetches ads on the main looper, they fill while the device
// is online, and a shown video runs through at once.
package com.unity3d.ads.android;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class UnityAds {
    private static Activity activity;
    private static IUnityAdsListener listener;
    private static boolean ready;

    /** Fetches ads unless they are ready for this activity already. */
    public static void init(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        if (activity == UnityAds.activity && ready) {
            return;
        }
        UnityAds.activity = activity;
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            ready = network != null && network.isConnected();
            if (ready) {
                listener.onFetchCompleted();
            } else {
                listener.onFetchFailed();
            }
        });
    }

    public static void changeActivity(Activity activity) {
        Log.d("UnityAds", "changeActivity");
    }

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static boolean canShowAds() {
        return ready;
    }

    public static boolean canShow() {
        return activity != null;
    }

    public static void setZone(String zoneId) {
    }

    public static boolean show(Map<String, Object> options) {
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted(null, false);
        listener.onHide();
        return true;
    }
}
