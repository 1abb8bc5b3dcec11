/*
 * Wraps an AdColony rewarded (V4VC) video as a Google mediation custom interstitial, so the
 * mediation layer loads it through requestInterstitialAd and plays it through showInterstitial.
 * initialize must run first: it stores the Activity, configures the SDK and registers one static
 * reward listener that sets the shared isSuccess flag. showInterstitial clears that flag before
 * playing. When AdColony reports that the attempt finished, the instance ad listener combines "was
 * shown" with the flag to report played or failed to play through AdapterCommon, then sends
 * onDismissScreen to the mediation listener.
 */
package com.Talrolin.Giraffe;

import android.app.Activity;
import android.util.Log;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

public class AdColonyRvAdAdapter implements CustomEventInterstitial
{
    // #####################
    // ### Public Property ###
    // #####################
    public static Activity context;
    // #######################
    // ### Static Property ###
    // #######################
    static final String ADCOLONY_APPID = "YOUR_ADCOLONY_APP_ID";
    static final String ADCOLONY_ZONEID = "YOUR_ADCOLONY_ZONE_ID";
    static final String ADCOLONY_VERSION = "version:1.0.16,store:google";
    /**
     * Static, so it is shared by every adapter instance; cleared in showInterstitial, set by the
     * reward listener and read when the attempt finishes, so the played branch is taken only if
     * the reward callback has already run by then.
     */
    private static boolean isSuccess = false;
    // ########################
    // ### Private Property ###
    // ########################
    private AdColonyV4VCAd ad;
    private CustomEventInterstitialListener eventListener;

    // #########################
    // ### Callback Property ###
    // #########################

    // Records whether the reward was granted for the last played video
    private static AdColonyV4VCListener v4vcListener = new AdColonyV4VCListener()
    {
        @Override
        public void onAdColonyV4VCReward(AdColonyV4VCReward reward)
        {
            // A failed reward leaves the flag unchanged, which is false from the reset in
            // showInterstitial.
            if (reward.success())
            {
                Log.d(AdapterCommon.LOGTAG, "AdColony RewardVideo Adapter : Play Success");
                AdColonyRvAdAdapter.isSuccess = true;
            }
            else
            {
                Log.d(AdapterCommon.LOGTAG, "AdColony RewardVideo Adapter : Play Fail");
            }
        }
    };

    private AdColonyAdListener adListener = new AdColonyAdListener()
    {

        @Override
        public void onAdColonyAdAttemptFinished(AdColonyAd ad)
        {
            // Cases: shown and rewarded goes to rvPlayed; not shown, or shown without a reward,
            // goes to rvFailedToPlay. On the success path onPresentScreen was already sent from
            // onAdColonyAdStarted, so only the failure paths send it here.
            if (ad.shown() && isSuccess) // play success
            {
                Log.d(AdapterCommon.LOGTAG, "AdColony RewardVideo Adapter : onAdColonyAdAttemptFinished <Success>");
                AdapterCommon.rvPlayed();
            }
            else if (ad.notShown())
            {
                Log.d(AdapterCommon.LOGTAG, "AdColony RewardVideo Adapter : onAdColonyAdAttemptFinished <Not Shown>");
                // Sent before the dismiss below, so the listener still gets a present and a
                // dismiss pair even though nothing appeared on screen.
                eventListener.onPresentScreen();
                AdapterCommon.rvFailedToPlay();
            }
            else // shown, but no reward
            {
                Log.d(AdapterCommon.LOGTAG, "AdColony RewardVideo Adapter : onAdColonyAdAttemptFinished <Failed>");
                eventListener.onPresentScreen();
                AdapterCommon.rvFailedToPlay();
            }

            // Runs on all three branches, so every finished attempt ends the mediation screen.
            eventListener.onDismissScreen();

        }

        @Override
        public void onAdColonyAdStarted(AdColonyAd ad)
        {
            Log.d(AdapterCommon.LOGTAG, "AdColony RewardVideo Adapter : onAdColonyAdStarted");
            // Marks the app as leaving for an ad, so the next AdapterCommon.onStart does not cache
            // a Chartboost interstitial on return.
            AdapterCommon.setCBClick();
            eventListener.onPresentScreen();
        }
    };

    // #######################
    // #### Static Method ####
    // #######################

    public static void initialize(Activity c)
    {
        // Stored before configure, which needs it; AdColony.resume in AdapterCommon uses its own
        // copy of the same Activity.
        context = c;
        AdColony.configure(context, ADCOLONY_VERSION, ADCOLONY_APPID, ADCOLONY_ZONEID);
        AdColony.addV4VCListener(v4vcListener);
    }

    // ########################
    // #### Public Method #####
    // ########################

    @Override
    public void destroy()
    {
        Log.d(AdapterCommon.LOGTAG, "AdColony RewardVideo Adapter : destroy");
        // Only requestInterstitialAd sets ad again, so a show after destroy needs a fresh request
        // first.
        ad = null;
    }

    // On CustomEventInterstitial : requestInterstitialAd() invoked on
    // interstitial load.
    @Override
    public void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String label, String serverParameter,
                                      MediationAdRequest request, Object customEventExtra)
    {
        eventListener = listener;
        // A new ad object on each request, wired to this instance's listener; readiness is checked
        // right away and the answer is reported synchronously with no retry.
        ad = new AdColonyV4VCAd(ADCOLONY_ZONEID).withListener(adListener);
        if (ad.isReady())
        {
            Log.d(AdapterCommon.LOGTAG, "AdColony RewardVideo Adapter : requestInterstitialAd <Success>");
            eventListener.onReceivedAd();
        }
        else
        {
            Log.d(AdapterCommon.LOGTAG, "AdColony RewardVideo Adapter : requestInterstitialAd <Failed>");
            eventListener.onFailedToReceiveAd();
        }
    }

    @Override
    public void showInterstitial()
    {
        Log.d(AdapterCommon.LOGTAG, "AdColony RewardVideo Adapter : showInterstitial");
        // Reset before show so a reward from an earlier video cannot mark this one as played;
        // requires a prior requestInterstitialAd, since ad starts out null.
        isSuccess = false;
        ad.show();
    }

}
