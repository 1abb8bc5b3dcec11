/*
 * Plays a whole session against AdsActivity and prints, instead of asserting, what the game and
 * mediation hear. The game's banner, interstitial and video requests are issued together and
 * answered by one idle, then shown. After the version is printed, each custom-event adapter is
 * requested with a listener that prints its callbacks, and is then shown. idleAndPrint drains the
 * main looper and prints only the game messages logged since its last call.
 */
package com.Talrolin.Giraffe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's example (not part of the test run): starts AdsActivity as Unity does, plays the game's part and
 * AdMob mediation's part for the three custom events, and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    /**
     * How many Unity-tagged log entries have been printed; the tag's log keeps earlier entries, so
     * this index marks where the next print starts.
     */
    private int printed;

    @Test
    public void play() {
        AdsActivity activity = Robolectric.buildActivity(AdsActivity.class).setup().get();
        activity.showBanner();
        activity.loadInterstitial();
        activity.loadVideo();
        // One idle answers all three loads, so the shows below find the ads loaded.
        idleAndPrint();
        activity.showInterstitial();
        activity.showVideo();
        idleAndPrint();
        System.out.println("getVersion() returned " + activity.getVersion());

        CustomEventInterstitial[] adapters = {new ChartboostRvAdAdapter(), new AdColonyRvAdAdapter(), new UnityRvAdAdapter()};
        for (CustomEventInterstitial adapter : adapters) {
            String name = adapter.getClass().getSimpleName();
            // The name is captured so each printed callback tells which adapter sent it.
            adapter.requestInterstitialAd(new CustomEventInterstitialListener() {
                @Override
                public void onReceivedAd() {
                    System.out.println("mediation hears " + name + ".onReceivedAd");
                }

                @Override
                public void onFailedToReceiveAd() {
                    System.out.println("mediation hears " + name + ".onFailedToReceiveAd");
                }

                @Override
                public void onPresentScreen() {
                    System.out.println("mediation hears " + name + ".onPresentScreen");
                }

                @Override
                public void onDismissScreen() {
                    System.out.println("mediation hears " + name + ".onDismissScreen");
                }
            }, activity, null, null, null, null);
            idleAndPrint();
            adapter.showInterstitial();
            idleAndPrint();
        }
    }

    /** Runs what waits on the main looper, then prints what the game received since the last call. */
    private void idleAndPrint() {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<ShadowLog.LogItem> received = ShadowLog.getLogsForTag("Unity");
        for (; printed < received.size(); printed++) {
            System.out.println("game receives " + received.get(printed).msg);
        }
    }
}
