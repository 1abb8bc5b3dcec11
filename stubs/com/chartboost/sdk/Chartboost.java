// Stand-in for the Chartboost SDK (an ad service, not rebuilt): ads cache while the device is online, answers come on
// the main looper, a rewarded video runs through at once, and an interstitial stays on screen until onBackPressed.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public class Chartboost {
    private static final String TAG = "Chartboost";
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();
    private static Activity host;
    private static ChartboostDelegate delegate;
    private static String interstitialOnScreen;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.d(TAG, "startWithAppId " + appId);
        host = activity;
        interstitials.clear();
        rewardedVideos.clear();
        interstitialOnScreen = null;
    }

    /**
     * This and the next two setters ignore their argument; the SDK applies each setting.
     */
    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void setImpressionsUseActivities(boolean useActivities) {
    }

    public static void setAutoCacheAds(boolean autoCacheAds) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    /** Closes the interstitial on screen, if any, and says whether it did. */
    public static boolean onBackPressed() {
        String location = interstitialOnScreen;
        if (location == null) {
            return false;
        }
        interstitialOnScreen = null;
        delegate.didDismissInterstitial(location);
        delegate.didCloseInterstitial(location);
        return true;
    }

    public static void cacheInterstitial(String location) {
        if (!delegate.shouldRequestInterstitial(location)) {
            return;
        }
        cache(location, interstitials, () -> delegate.didCacheInterstitial(location),
                error -> delegate.didFailToLoadInterstitial(location, error));
    }

    public static void showInterstitial(String location) {
        if (interstitials.remove(location)) {
            interstitialOnScreen = location;
            delegate.didDisplayInterstitial(location);
        }
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void cacheRewardedVideo(String location) {
        cache(location, rewardedVideos, () -> delegate.didCacheRewardedVideo(location),
                error -> delegate.didFailToLoadRewardedVideo(location, error));
    }

    public static void showRewardedVideo(String location) {
        if (!rewardedVideos.remove(location)) {
            return;
        }
        // All four callbacks fire at once here, while the SDK calls them as the user watches and
        // then closes the video.
        delegate.didDisplayRewardedVideo(location);
        delegate.didCompleteRewardedVideo(location, 1);
        delegate.didDismissRewardedVideo(location);
        delegate.didCloseRewardedVideo(location);
    }

    private static void cache(String location, Set<String> cached, Runnable didCache,
                              Consumer<CBError.CBImpressionError> didFail) {
        // Success here depends only on an active network, checked on a later main-looper turn; the
        // SDK fetches the ad and can fail for other reasons.
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                cached.add(location);
                didCache.run();
            } else {
                didFail.accept(CBError.CBImpressionError.INTERNET_UNAVAILABLE);
            }
        });
    }
}
