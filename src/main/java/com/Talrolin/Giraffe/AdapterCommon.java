/*
 * Shared static hub for the ad adapters. initialize starts Chartboost with Google Play or Amazon
 * credentials, installs the single Chartboost delegate and then initializes the three video
 * adapters with the same Activity. The delegate routes interstitial events to cbIsListener and
 * rewarded-video events to cbRvListener, which the setters fill in; a null listener means that
 * event is dropped. The rv* methods are the single path by which all adapters report video results
 * to Unity, as messages to the "Manager" object. The lifecycle methods forward Activity events to
 * the SDKs and must be called by the host Activity after initialize, since they use the stored
 * context.
 */
package com.Talrolin.Giraffe;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.jirbo.adcolony.AdColony;
import com.unity3d.ads.android.UnityAds;
import com.unity3d.player.UnityPlayer;

public class AdapterCommon
{

   // ########################
   // #### Public Property ###
   // ########################
   public static final String LOGTAG = "GIRAFFE";
   /**
    * Set only by initialize; every lifecycle method passes it to the SDKs, so it must not be
    * called before initialize.
    */
   public static Activity context;

   // ############################
   // #### CB Property ###
   // ############################
   public static final String CB_APPID = "YOUR_CHARTBOOST_APP_ID"; // GooglePlay
   public static final String CB_APPSIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE"; // GooglePlay
   public static final String CB_AMAZON_APPID = "YOUR_CHARTBOOST_AMAZON_APP_ID"; // Amazon
   public static final String CB_AMAZON_APPSIGNATURE = "YOUR_CHARTBOOST_AMAZON_APP_SIGNATURE"; // Amazon
   /**
    * Receives Chartboost interstitial events; stays null unless setChartboostIsListener is called,
    * in which case the delegate only logs them.
    */
   public static CustomEventInterstitialListener cbIsListener = null;
   public static CustomEventInterstitialListener cbRvListener = null;
   /**
    * Cleared through setCbRvIsSuccess right before a Chartboost video is shown, set on completion
    * and read when the video closes.
    */
   public static boolean cbRvIsSuccess = false;
   /**
    * Set when any ad is displayed or clicked; onStart reads it and always clears it, so it skips
    * caching for exactly one return to the app.
    */
   public static boolean isClickCB = false;

   private static ChartboostDelegate cbVideoDelegate = new ChartboostDelegate()
   {

      @Override
      public boolean shouldRequestInterstitial(String location)
      {
         Log.d(AdapterCommon.LOGTAG, "Chartboost Interstitial Adapter : shouldRequestInterstitial");
         // Returning true lets every interstitial request and display go ahead, for any location.
         return true;
      }

      @Override
      public boolean shouldDisplayInterstitial(String location)
      {
         Log.d(AdapterCommon.LOGTAG, "Chartboost Interstitial Adapter : shouldDisplayInterstitial");
         return true;
      }

      @Override
      public void didCacheInterstitial(String location)
      {
         Log.d(AdapterCommon.LOGTAG, "Chartboost Interstitial Adapter : didCacheInterstitial");
         // An interstitial is shown as soon as it is cached. Example: onStart with isClickCB false
         // caches at "Leaderboard", this callback fires and the ad appears without a separate show
         // call.
         Chartboost.showInterstitial("Leaderboard");
         if (cbIsListener != null)
         {
            cbIsListener.onReceivedAd();
         }
      }

      @Override
      public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
      {
         Log.d(AdapterCommon.LOGTAG,
               "Chartboost Interstitial Adapter : didFailToLoadInterstitial - Error: " + error.name());
         if (cbIsListener != null)
         {
            cbIsListener.onFailedToReceiveAd();
         }
      }

      @Override
      public void didDismissInterstitial(String location)
      {
         Log.d(AdapterCommon.LOGTAG, "Chartboost Interstitial Adapter : didDismissInterstitial");
         if (cbIsListener != null)
         {
            cbIsListener.onDismissScreen();
         }
      }

      // Only logs; the listener is told about closing through didDismissInterstitial.
      @Override
      public void didCloseInterstitial(String location)
      {
         Log.d(AdapterCommon.LOGTAG, "Chartboost Interstitial Adapter : didCloseInterstitial");
      }

      @Override
      public void didClickInterstitial(String location)
      {
         Log.d(AdapterCommon.LOGTAG, "Chartboost Interstitial Adapter : didClickInterstitial");
         // Keeps the next onStart from caching and auto-showing another interstitial when the user
         // comes back from the click.
         isClickCB = true;
      }

      @Override
      public void didDisplayInterstitial(String location)
      {
         Log.d(AdapterCommon.LOGTAG, "Chartboost Interstitial Adapter : didDisplayInterstitial");
         if (cbIsListener != null)
         {
            cbIsListener.onPresentScreen();
         }
      }

      // All More Apps requests and displays are allowed, and their callbacks below do nothing.
      @Override
      public boolean shouldRequestMoreApps(String location)
      {
         return true;
      }

      @Override
      public boolean shouldDisplayMoreApps(String location)
      {
         return true;
      }

      @Override
      public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error)
      {
      }

      @Override
      public void didCacheMoreApps(String location)
      {
      }

      @Override
      public void didDismissMoreApps(String location)
      {
      }

      @Override
      public void didCloseMoreApps(String location)
      {
      }

      @Override
      public void didClickMoreApps(String location)
      {
      }

      @Override
      public void didDisplayMoreApps(String location)
      {
      }

      @Override
      public void didFailToRecordClick(String uri, CBError.CBClickError error)
      {
      }

      @Override
      public boolean shouldDisplayRewardedVideo(String location)
      {
         Log.d(AdapterCommon.LOGTAG, "Chartboost RewardVideo Adapter : shouldDisplayRewardedVideo");
         return true;
      }

      @Override
      public void didCacheRewardedVideo(String location)
      {
         Log.d(AdapterCommon.LOGTAG, "Chartboost RewardVideo Adapter : didCacheRewardedVideo");
         if (cbRvListener != null)
         {
            cbRvListener.onReceivedAd();
         }

      }

      @Override
      public void didFailToLoadRewardedVideo(String location,
                                             CBError.CBImpressionError error)
      {
         Log.d(AdapterCommon.LOGTAG, "Chartboost RewardVideo Adapter : didFailToLoadRewardedVideo - Error: " + error.name());
         if (cbRvListener != null)
         {
            cbRvListener.onFailedToReceiveAd();
         }
      }

      @Override
      public void didDismissRewardedVideo(String location)
      {
         Log.d(AdapterCommon.LOGTAG, "Chartboost RewardVideo Adapter : didDismissRewardedVideo");
         if (cbRvListener != null)
         {
            cbRvListener.onDismissScreen();
         }

      }

      @Override
      public void didCloseRewardedVideo(String location)
      {
         Log.d(AdapterCommon.LOGTAG, "Chartboost RewardVideo Adapter : didCloseRewardedVideo");
         // Reports the play result to Unity, separately from the mediation dismiss in
         // didDismissRewardedVideo. Example: watched to the end, didCompleteRewardedVideo sets the
         // flag and this sends rvPlayed; closed early, the flag stays false from the reset in
         // showInterstitial and this sends rvFailedToPlay.
         if (cbRvIsSuccess)
         {
            rvPlayed();
         }
         else
         {
            rvFailedToPlay();
         }
      }

      @Override
      public void didClickRewardedVideo(String location)
      {
         Log.d(AdapterCommon.LOGTAG, "Chartboost RewardVideo Adapter : didClickRewardedVideo");
      }

      @Override
      public void didCompleteRewardedVideo(String location, int reward)
      {
         Log.d(AdapterCommon.LOGTAG, "Chartboost RewardVideo Adapter : didCompleteRewardedVideo");
         // The reward amount is ignored; only completion is recorded.
         cbRvIsSuccess = true;
      }

      @Override
      public void didDisplayRewardedVideo(String location)
      {
         Log.d(AdapterCommon.LOGTAG, "Chartboost RewardVideo Adapter : didDisplayRewardedVideo");
         // Showing the video counts as leaving the app, like a click, so the return does not
         // trigger an interstitial cache.
         isClickCB = true;
         if (cbRvListener != null)
         {
            cbRvListener.onPresentScreen();
         }
      }

      @Override
      public void willDisplayVideo(String location)
      {
         // Only logs the location.
         Log.d(AdapterCommon.LOGTAG, String.format("WILL DISPLAY VIDEO '%s", location));
      }
   };


   // #######################
   // #### Static Method ####
   // #######################
   public static void initialize(Activity c, boolean isAmazon)
   {
      context = c;

      // Chartboost
      if (isAmazon)
      {
         Log.d(AdapterCommon.LOGTAG, "Chartboost : Init (Amazon AppStore)");
         // The isAmazon argument is the only thing that selects which credential pair starts
         // Chartboost.
         Chartboost.startWithAppId(context, AdapterCommon.CB_AMAZON_APPID, AdapterCommon.CB_AMAZON_APPSIGNATURE);
      }
      else
      {
         Log.d(AdapterCommon.LOGTAG, "Chartboost : Init (GooglePlay)");
         Chartboost.startWithAppId(context, AdapterCommon.CB_APPID, AdapterCommon.CB_APPSIGNATURE);
      }
      Chartboost.setLoggingLevel(CBLogging.Level.ALL);
      Chartboost.setImpressionsUseActivities(true);
      // With auto-cache off, ads are fetched only by the explicit cacheInterstitial and
      // cacheRewardedVideo calls.
      Chartboost.setAutoCacheAds(false);
      // The delegate is installed before the adapters are initialized, so Chartboost events from
      // then on reach the listeners above.
      Chartboost.setDelegate(cbVideoDelegate);


      // Every adapter gets the same Activity; the AdColony one configures its SDK here, while
      // Unity Ads is initialized later on each request.
      ChartboostRvAdAdapter.initialize(context);
      AdColonyRvAdAdapter.initialize(context);
      UnityRvAdAdapter.initialize(context);
   }

   public static void setCBClick()
   {
      isClickCB = true;
   }

   public static void rvLoaded()
   {
      // UnitySendMessage calls the named method on the named Unity GameObject with an empty string
      // argument; the other rv* methods follow the same form.
      UnityPlayer.UnitySendMessage("Manager", "videoAdLoaded", "");

   }


   public static void rvFailedToLoad()
   {
      UnityPlayer.UnitySendMessage("Manager", "videoAdFailedToLoad", "");
   }

   public static void rvPlayed()
   {
      UnityPlayer.UnitySendMessage("Manager", "videoAdPlayed", "");
   }


   public static void rvFailedToPlay()
   {
      UnityPlayer.UnitySendMessage("Manager", "videoAdFailedToPlay", "");
   }

   // #######################
   // #### Public Method ####
   // #######################
   public static void onCreate()
   {

      // Chartboost
      Chartboost.onCreate(context);
   }

   public static void onStart()
   {
      // Chartboost
      Chartboost.onStart(context);
      // Caches (and, through didCacheInterstitial, shows) an interstitial on each start unless the
      // app is coming back from an ad.
      if (isClickCB == false)
      {
         // cache an interstitial unless returning from an ad
         Chartboost.cacheInterstitial("Leaderboard");
      }
      // Cleared on every start, so only the one return right after an ad skips caching.
      isClickCB = false;
   }

   public static void onResume()
   {
      // Points Unity Ads at the stored Activity again on every resume, before AdColony and
      // Chartboost resume.
      UnityAds.changeActivity(context);
      AdColony.resume(context);
      // Chartboost
      Chartboost.onResume(context);
   }

   public static void onPause()
   {
      // AdColony
      AdColony.pause();

      // Chartboost
      Chartboost.onPause(context);
   }

   public static void onDestroy()
   {
      // Chartboost
      Chartboost.onDestroy(context);
   }

   public static void onStop()
   {
      // Chartboost
      Chartboost.onStop(context);
   }

   /**
    * True means Chartboost consumed the back press, for example by closing its ad, and the caller
    * should not handle it further.
    */
   public static boolean onBackPressed()
   {
      // Chartboost
      if (Chartboost.onBackPressed())
      {
         return true;
      }
      else
      {
         return false;
      }
   }
   // ##############################
   // #### Setter & Getter Method ####
   // ##############################

   public static void setChartboostIsListener(CustomEventInterstitialListener l)
   {
      // Overwrites any earlier listener; the last one set receives all later interstitial events.
      cbIsListener = l;
   }

   public static void setChartboostRvListener(CustomEventInterstitialListener l)
   {
      cbRvListener = l;
   }

   public static void setCbRvIsSuccess(boolean isSuccess)
   {
      // Called with false before each Chartboost video is shown, clearing the previous result.
      cbRvIsSuccess = isSuccess;
   }

}
