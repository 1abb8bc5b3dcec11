/*
 * Exposes a Chartboost rewarded video at the "Achievements" location as a mediation custom
 * interstitial. The class only registers the listener, starts caching or reports an existing
 * video, and shows it; all later events come from the delegate in AdapterCommon, which passes them
 * to the listener registered here. initialize and destroy do nothing, since Chartboost is started
 * and held by AdapterCommon.
 */
package com.Talrolin.Giraffe;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

public class ChartboostRvAdAdapter implements CustomEventInterstitial
{
    // ########################
    // ### Private Property ###
    // ########################
    CustomEventInterstitialListener eventListener;

    // #######################
    // #### Static Method ####
    // #######################

    public static void initialize(Activity c)
    {
    }

    // ########################
    // #### Public Method #####
    // ########################

    @Override
    public void destroy()
    {
    }

    @Override
    public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String label,
                                      String serverParameter, MediationAdRequest request, Object customEventExtra)
    {
        // Registered globally so the shared delegate's rewarded-video callbacks reach this
        // request; the most recent request always replaces earlier ones.
        AdapterCommon.setChartboostRvListener(listener);
        eventListener = listener;
        // With no cached video, caching starts and the result arrives later through
        // didCacheRewardedVideo or didFailToLoadRewardedVideo; with a cached one, success is
        // reported at once.
        if (Chartboost.hasRewardedVideo("Achievements") == false)
        {
            Log.d(AdapterCommon.LOGTAG, "Chartboost RewardVideo Adapter : requestInterstitialAd - load interstitial");
            Chartboost.cacheRewardedVideo("Achievements");
        }
        else
        {
            Log.d(AdapterCommon.LOGTAG, "Chartboost RewardVideo Adapter : requestInterstitialAd - exist interstitial");
            listener.onReceivedAd();
        }
    }

    @Override
    public void showInterstitial()
    {
        Log.d(AdapterCommon.LOGTAG, "Chartboost RewardVideo Adapter : showInterstitial");
        if (Chartboost.hasRewardedVideo("Achievements"))
        {
            // Cleared so only didCompleteRewardedVideo for this play can mark it as played.
            AdapterCommon.setCbRvIsSuccess(false);
            Chartboost.showRewardedVideo("Achievements");
        }
        else
        {
            // rv failed to play
            AdapterCommon.rvFailedToPlay();

            // A present followed by a dismiss ends the mediation screen cleanly; eventListener is
            // null unless requestInterstitialAd ran first.
            eventListener.onPresentScreen();
            eventListener.onDismissScreen();
        }
    }
}
