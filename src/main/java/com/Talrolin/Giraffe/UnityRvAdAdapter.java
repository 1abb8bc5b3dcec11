/*
 * Exposes Unity Ads video in the "rewardedVideoZone" zone as a mediation custom interstitial.
 * initialize only stores the Activity; each request initializes the SDK with one static listener
 * and reports a load at once when ads are available, otherwise the fetch callbacks report later.
 * The listener and the success flag are static so that this static SDK listener can reach the
 * latest request. showInterstitial clears the flag, selects the zone and shows; onVideoCompleted
 * sets the flag and onHide turns it into rvPlayed or rvFailedToPlay before dismissing the
 * mediation screen.
 */
package com.Talrolin.Giraffe;

import android.app.Activity;
import android.util.Log;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.Map;

public class UnityRvAdAdapter implements CustomEventInterstitial
{

    // #####################
    // ### Public Property ###
    // #####################
    public static Activity context;

    // #######################
    // ### Static Property ###
    // #######################
    static final String UNITYADS_GAMEID = "YOUR_UNITYADS_GAME_ID";
    /**
     * Selected on each show just before UnityAds.show, so every play uses this zone.
     */
    static final String UNITYADS_ZONEID = "rewardedVideoZone";

    /**
     * Shared by all instances; cleared in showInterstitial, set in onVideoCompleted and read in
     * onHide.
     */
    private static boolean isSuccess = false;
    // ########################
    // ### Private Property ###
    // ########################
    private Map<String, Object> options = null;
    /**
     * Static so the static SDK listener can use it; each request overwrites it, so events always
     * go to the latest requester.
     */
    private static CustomEventInterstitialListener eventListener;

    // #######################
    // #### Static Method ####
    // #######################

    public static void initialize(Activity c)
    {
        context = c;
    }

    // ########################
    // #### Public Method #####
    // ########################

    @Override
    public void destroy()
    {
        // Only logs; the static listener and flag remain for later requests.
        Log.d(AdapterCommon.LOGTAG, "UnityAds RewardVideo Adapter : destroy");

    }

    // #########################
    // ### Callback Property ###
    // #########################

    private static IUnityAdsListener unityAdListener = new IUnityAdsListener()
    {

        @Override
        public void onFetchCompleted()
        {
            Log.d(AdapterCommon.LOGTAG, "UnityAds RewardVideo Adapter : onFetchCompleted");
            // Fetch results go to the mediation listener only once a request has stored one; with
            // none set they are just logged.
            if (eventListener != null)
            {
                eventListener.onReceivedAd();
            }
        }

        @Override
        public void onFetchFailed()
        {
            Log.d(AdapterCommon.LOGTAG, "UnityAds RewardVideo Adapter : onFetchFailed");
            if (eventListener != null)
            {
                eventListener.onFailedToReceiveAd();
            }
        }

        @Override
        public void onHide()
        {
            Log.d(AdapterCommon.LOGTAG, "UnityAds RewardVideo Adapter : onHide");
            // Example: a play that reaches onVideoCompleted hides with the flag true and sends
            // rvPlayed; hiding without that callback leaves the reset value false and sends
            // rvFailedToPlay.
            if (isSuccess)
            {
                // video was watched to the end
                AdapterCommon.rvPlayed();
            }
            else
            {
                AdapterCommon.rvFailedToPlay();
            }
            if (eventListener != null)
            {
                eventListener.onDismissScreen();
            }
        }

        @Override
        public void onShow()
        {
            Log.d(AdapterCommon.LOGTAG, "UnityAds RewardVideo Adapter : onShow");
            // Marks the app as leaving for an ad, so AdapterCommon.onStart skips its interstitial
            // cache on return.
            AdapterCommon.setCBClick();
            if (eventListener != null)
            {
                eventListener.onPresentScreen();
            }
        }

        @Override
        public void onVideoCompleted(String rewardItemKey, boolean skipped)
        {
            Log.d(AdapterCommon.LOGTAG, "UnityAds RewardVideo Adapter : onVideoCompleted");
            // Any completion callback marks the play as successful for the onHide that follows.
            isSuccess = true;
        }

        @Override
        public void onVideoStarted()
        {
            Log.d(AdapterCommon.LOGTAG, "UnityAds RewardVideo Adapter : onVideoStarted");
        }
    };

    @Override
    public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String label,
                                      String serverParameter, MediationAdRequest request, Object customEventExtra)
    {
        eventListener = listener;
        // Initialized on every request with the Activity stored by initialize, not the activity
        // argument; the listener is also set explicitly afterwards.
        UnityAds.init(context, UNITYADS_GAMEID, unityAdListener);
        UnityAds.changeActivity(context);
        UnityAds.setListener(unityAdListener);
        // When ads are already available, success is reported synchronously; otherwise nothing is
        // reported here.
        if (UnityAds.canShowAds())
        {
            Log.d(AdapterCommon.LOGTAG, "UnityAds RewardVideo Adapter : requestInterstitialAd <Success>");
            eventListener.onReceivedAd();
        }
        else
        {
            // result arrives later through onFetchCompleted / onFetchFailed
            Log.d(AdapterCommon.LOGTAG, "UnityAds RewardVideo Adapter : requestInterstitialAd");
        }
    }

    @Override
    public void showInterstitial()
    {
        // Both availability checks must pass; otherwise the play is reported as failed without
        // calling the SDK.
        if (UnityAds.canShow() && UnityAds.canShowAds())
        {
            Log.d(AdapterCommon.LOGTAG, "UnityAds RewardVideo Adapter : showInterstitial <Success>");
            isSuccess = false;
            UnityAds.setZone(UNITYADS_ZONEID);
            // Passing null shows with no extra options.
            UnityAds.show(null);
        }
        else
        {
            Log.d(AdapterCommon.LOGTAG, "UnityAds RewardVideo Adapter : showInterstitial <Failed>");
            AdapterCommon.rvFailedToPlay();

            // A present followed by a dismiss closes the mediation screen even though no video
            // ran; eventListener is null unless a request came first.
            eventListener.onPresentScreen();
            eventListener.onDismissScreen();
        }
    }

}
