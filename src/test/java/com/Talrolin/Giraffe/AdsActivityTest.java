/*
 * Tests AdsActivity as the game and the system use it: banner, interstitial and video requests,
 * version, quit, sharing, gallery saves, lifecycle forwarding and the back button. Results are
 * read from Robolectric's ShadowLog. The game's messages arrive under the tag Unity, and each ad
 * SDK class logs its calls under its own tag; sentToGame and sdkCalls separate the two, and
 * AdaptersTest reuses them along with idle and offline. Ad answers are posted to the main looper,
 * so most tests call idle before asserting. ShadowScanner and MediaStoreProvider let the gallery
 * test control when a scan completes and which paths are indexed.
 */
package com.Talrolin.Giraffe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {
    ActivityController<AdsActivity> controller;
    AdsActivity activity;

    @Before
    public void startAsUnityDoes() {
        // Reset before each test because this static flag would otherwise keep a value set by an
        // earlier test.
        AdapterCommon.isClickCB = false;
        controller = Robolectric.buildActivity(AdsActivity.class).setup();
        activity = controller.get();
    }

    /** What UnitySendMessage delivered to the game, in order. */
    static List<String> sentToGame() {
        return logged(tag -> tag.equals("Unity"));
    }

    /** The ad SDKs' calls that the stand-ins logged, as "Tag message". */
    static List<String> sdkCalls() {
        return logged(tag -> List.of("AdView", "RewardedVideoAd", "Chartboost", "AdColony", "UnityAds").contains(tag));
    }

    private static List<String> logged(Predicate<String> tags) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (tags.test(item.tag)) {
                // Game lines keep only the message, e.g. Manager.videoAdPlayed(). SDK lines get
                // their tag in front, so the tag AdView with the message loadAd becomes AdView
                // loadAd. Lines keep the order in which they were logged.
                lines.add(item.tag.equals("Unity") ? item.msg : item.tag + " " + item.msg);
            }
        }
        return lines;
    }

    static void idle() {
        // Runs what is waiting on the main looper, which is where the ad SDK classes post their
        // load answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the step with the device's network connection off, then restores it. */
    static void offline(Context context, Runnable step) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which the ad load paths read
        // as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        step.run();
        // Loads check the network only when their posted work runs, so the looper must drain here,
        // before the network is restored; otherwise the loads would see the device online.
        idle();
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    @Test
    public void startLaysTheAdsOverTheGameAndStartsTheAdapters() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The game's view stays first in the content frame and the ad layer sits above it; no
        // banner is added until showBanner.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(AdsActivity.adRootLayout, content.getChildAt(1));
        assertEquals(0, AdsActivity.adsLayout.getChildCount());
        assertTrue(sdkCalls().contains("Chartboost startWithAppId " + AdapterCommon.CB_APPID));
        assertSame(activity, AdColonyRvAdAdapter.context);
        assertSame(activity, UnityRvAdAdapter.context);
    }

    @Test
    public void bannerIsRequestedOnceAndShown() {
        activity.showBanner();
        idle();
        // A second showBanner must neither add another view nor load again: one child, one AdView
        // loadAd.
        activity.showBanner();
        idle();
        assertEquals(1, AdsActivity.adsLayout.getChildCount());
        assertEquals(View.VISIBLE, AdsActivity.adsLayout.getChildAt(0).getVisibility());
        assertEquals(1, sdkCalls().stream().filter("AdView loadAd"::equals).count());
    }

    @Test
    public void interstitialLoadsAndShows() {
        activity.loadInterstitial();
        idle();
        // Each load is reported, so two loads give two interstitialAdLoaded messages before the
        // single showed message.
        activity.loadInterstitial();
        idle();
        activity.showInterstitial();
        idle();
        assertEquals(List.of("Manager.interstitialAdLoaded()", "Manager.interstitialAdLoaded()",
                "Manager.interstitialAdShowed()"), sentToGame());
    }

    @Test
    public void interstitialFailsToShowBeforeALoadAndToLoadOffline() {
        // Showing with nothing loaded fails at once; the load made offline fails when the looper
        // drains inside offline.
        activity.showInterstitial();
        idle();
        offline(activity, activity::loadInterstitial);
        assertEquals(List.of("Manager.interstitialAdFailedToShow()", "Manager.interstitialAdFailedToLoad()"),
                sentToGame());
    }

    @Test
    public void videoLoadsOneRequestAtATimeWithTheChartboostExtrasAndPlays() {
        activity.loadVideo();
        // Both calls come before any idle, so the second arrives while the first is still loading
        // and must not start another request.
        activity.loadVideo();
        idle();
        activity.showVideo();
        idle();
        assertEquals(List.of("Manager.videoAdLoaded()", "Manager.videoAdPlayed()"), sentToGame());
        List<String> requests = sdkCalls().stream().filter(call -> call.startsWith("RewardedVideoAd loadAd")).toList();
        assertEquals(1, requests.size());
        // The check reads the request's text: AdRequest.toString prints its extras map keyed by
        // the adapter's simple class name, so the Chartboost extras show as
        // ChartboostAdapter=Bundle[{_noRefresh=true}].
        assertTrue(requests.get(0).contains("ChartboostAdapter=Bundle[{_noRefresh=true}]"));
    }

    @Test
    public void videoFailsToPlayBeforeALoadAndCanLoadAgainAfterAFailedLoad() {
        activity.showVideo();
        idle();
        offline(activity, activity::loadVideo);
        // After the failed offline load the next load succeeds, so a failure must not leave the
        // video stuck loading.
        activity.loadVideo();
        idle();
        assertEquals(List.of("Manager.videoAdFailedToPlay()", "Manager.videoAdFailedToLoad()", "Manager.videoAdLoaded()"),
                sentToGame());
    }

    @Test
    public void versionIsTheManifestsVersionName() {
        assertEquals("1.0", activity.getVersion());
    }

    @Test
    public void quitFinishesTheActivity() {
        activity.quit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tweetSharesTheTextAndTheImageWhenGiven() {
        activity.doTweet("Giraffe!", "/sdcard/shot.png");
        // getNextStartedActivity removes the intent it returns, so the later call below sees the
        // second tweet's intent.
        Intent withImage = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, withImage.getAction());
        assertEquals("text/plain", withImage.getType());
        assertEquals("Giraffe!", withImage.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("file:///sdcard/shot.png"), withImage.getParcelableExtra(Intent.EXTRA_STREAM));
        activity.doTweet("Giraffe!", null);
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void tweetWithNoAppToTakeItToasts() {
        // With activity checking on, Robolectric throws ActivityNotFoundException when no activity
        // resolves the intent, so doTweet is expected to handle it with a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.doTweet("Giraffe!", null);
        assertEquals("Client not found.", ShadowToast.getTextOfLatestToast());
    }

    /** Finishes the media scan when the test says so; Robolectric's own scanner never calls back. */
    @Implements(MediaScannerConnection.class)
    public static class ShadowScanner {
        static String scanned;
        static MediaScannerConnection.OnScanCompletedListener listener;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            // Records only the first path and MIME type, and keeps the callback so the test can
            // finish the scan whenever it chooses.
            scanned = paths[0] + " " + mimeTypes[0];
            listener = callback;
        }
    }

    /** The MediaStore, with one indexed image: row 42 for /sdcard/indexed.png. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[] {"_id"});
            // Only the first selection argument is read, as the file path; projection, selection
            // text and URI are ignored. A miss returns an empty cursor with the _id column, not
            // null.
            if ("/sdcard/indexed.png".equals(selectionArgs[0])) {
                rows.addRow(new Object[] {42});
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    @Config(shadows = ShadowScanner.class)
    public void savedImageOpensOnlyOnceIndexed() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        activity.doSaveGallery("/sdcard/indexed.png");
        assertEquals("/sdcard/indexed.png image/png", ShadowScanner.scanned);
        ShadowScanner.listener.onScanCompleted("/sdcard/indexed.png", null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://media/external/images/media/42", view.getDataString());
        activity.doSaveGallery("/sdcard/unindexed.png");
        // unindexed.png has no row, so no view intent may be started.
        ShadowScanner.listener.onScanCompleted("/sdcard/unindexed.png", null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void lifecycleReachesTheAdsAndDestroyClearsTheDrawables() {
        activity.showBanner();
        idle();
        View banner = AdsActivity.adsLayout.getChildAt(0);
        assertNotNull(banner.getBackground());
        // Drops the startup and banner logs so only the lifecycle calls below are compared.
        ShadowLog.clear();
        controller.pause().resume().pause().stop().destroy();
        List<String> pause = List.of("AdView pause", "RewardedVideoAd pause", "AdColony pause", "Chartboost onPause");
        List<String> expected = new ArrayList<>(pause);
        // On resume, UnityAds changeActivity is expected between the rewarded video's resume and
        // AdColony's, and Chartboost comes last in both pause and resume.
        expected.addAll(List.of("AdView resume", "RewardedVideoAd resume", "UnityAds changeActivity", "AdColony resume",
                "Chartboost onResume"));
        expected.addAll(pause);
        // Stop reaches only Chartboost; destroy reaches the banner, the rewarded video and
        // Chartboost, and no AdColony or UnityAds call is expected.
        expected.addAll(List.of("Chartboost onStop", "AdView destroy", "RewardedVideoAd destroy", "Chartboost onDestroy"));
        assertEquals(expected, sdkCalls());
        // Destroy must also drop the banner's background drawable.
        assertNull(banner.getBackground());
    }

    @Test
    public void backClosesTheChartboostAdFirstThenFinishes() {
        // The first press closes the Chartboost interstitial shown at start; only the second
        // finishes.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
