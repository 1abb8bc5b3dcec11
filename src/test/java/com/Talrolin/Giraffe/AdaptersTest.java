/*
 * Drives each custom-event adapter the way AdMob mediation would: a request with a listener that
 * records callback names into heard, an idle of the main looper so queued answers arrive, then
 * showInterstitial. Each test compares the full callback sequence and the messages the game
 * received, read back through AdsActivityTest's helpers. startAsUnityDoes clears AdapterCommon's
 * static click flag and Chartboost listener before building a resumed AdsActivity, so static
 * values set by one test do not carry into the next.
 */
package com.Talrolin.Giraffe;

import static com.Talrolin.Giraffe.AdsActivityTest.idle;
import static com.Talrolin.Giraffe.AdsActivityTest.offline;
import static com.Talrolin.Giraffe.AdsActivityTest.sentToGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** AdMob mediation's part: each custom event is requested, then shown, on a started AdsActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Callback names in arrival order; assertions compare the whole list, so an extra, missing or
     * reordered callback fails the test.
     */
    private final List<String> heard = new ArrayList<>();
    private final CustomEventInterstitialListener mediation = new CustomEventInterstitialListener() {
        @Override
        public void onReceivedAd() {
            heard.add("onReceivedAd");
        }

        @Override
        public void onFailedToReceiveAd() {
            heard.add("onFailedToReceiveAd");
        }

        @Override
        public void onPresentScreen() {
            heard.add("onPresentScreen");
        }

        @Override
        public void onDismissScreen() {
            heard.add("onDismissScreen");
        }
    };
    private ActivityController<AdsActivity> controller;
    private AdsActivity activity;

    @Before
    public void startAsUnityDoes() {
        AdapterCommon.isClickCB = false;
        AdapterCommon.setChartboostIsListener(null);
        // setup() runs create, start and resume, so each test begins with a resumed activity.
        controller = Robolectric.buildActivity(AdsActivity.class).setup();
        activity = controller.get();
    }

    private void request(CustomEventInterstitial adapter) {
        // Label, server parameter, request and extra are all null; these tests pass only the
        // listener and the activity.
        adapter.requestInterstitialAd(mediation, activity, null, null, null, null);
        idle();
    }

    private void assertPlays(CustomEventInterstitial adapter) {
        request(adapter);
        adapter.showInterstitial();
        idle();
        assertEquals(List.of("onReceivedAd", "onPresentScreen", "onDismissScreen"), heard);
        assertEquals(List.of("Manager.videoAdPlayed()"), sentToGame());
    }

    private void assertFailsOffline(CustomEventInterstitial adapter) {
        // The request fails offline, yet the expected list still has onPresentScreen and
        // onDismissScreen after onFailedToReceiveAd, and the game hears videoAdFailedToPlay rather
        // than videoAdPlayed.
        offline(activity, () -> {
            request(adapter);
            adapter.showInterstitial();
        });
        assertEquals(List.of("onFailedToReceiveAd", "onPresentScreen", "onDismissScreen"), heard);
        assertEquals(List.of("Manager.videoAdFailedToPlay()"), sentToGame());
    }

    @Test
    public void startShowsTheChartboostInterstitialUnlessBackFromAnAd() {
        // The first back press must not finish the activity, because the Chartboost interstitial
        // shown at start takes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AdapterCommon.setChartboostIsListener(mediation);
        // Restarting with the listener set is expected to present the interstitial and then report
        // it received, in that order.
        controller.pause().stop().start().resume();
        idle();
        assertEquals(List.of("onPresentScreen", "onReceivedAd"), heard);
        activity.onBackPressed();
        // After setCBClick the next restart shows no interstitial, so the single back press that
        // follows finishes the activity.
        AdapterCommon.setCBClick();
        controller.pause().stop().start().resume();
        idle();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chartboostVideoPlays() {
        assertPlays(new ChartboostRvAdAdapter());
    }

    @Test
    public void chartboostVideoNotCachedFailsToPlay() {
        assertFailsOffline(new ChartboostRvAdAdapter());
    }

    @Test
    public void adColonyVideoPlays() {
        assertPlays(new AdColonyRvAdAdapter());
    }

    @Test
    public void adColonyZoneNotReadyFailsToPlay() {
        assertFailsOffline(new AdColonyRvAdAdapter());
    }

    @Test
    public void unityAdsVideoPlaysAndIsReceivedAtOnceWhenReady() {
        UnityRvAdAdapter adapter = new UnityRvAdAdapter();
        assertPlays(adapter);
        // No idle here: a request made while a video is ready must report onReceivedAd
        // synchronously.
        adapter.requestInterstitialAd(mediation, activity, null, null, null, null);
        assertEquals("onReceivedAd", heard.get(heard.size() - 1));
    }

    @Test
    public void unityAdsFetchFailsAndTheVideoFailsToPlay() {
        assertFailsOffline(new UnityRvAdAdapter());
    }
}
