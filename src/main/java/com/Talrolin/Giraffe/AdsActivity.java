/*
 * Hosts the Unity player and connects it to ad networks. Unity calls the public load and show
 * methods, and each one posts its work to the handler created with the activity. Ad SDK listener
 * callbacks report results back by sending named messages to the Unity object RV_UNITY_OBJ.
 * onCreate must run first, because it builds the interstitial, rewarded video and banner objects
 * that the later methods and lifecycle hooks use. The lifecycle overrides pass pause, resume and
 * destroy on to those ads and to AdapterCommon. Unity can also call sharing, gallery viewing,
 * version lookup and quitting.
 */
package com.Talrolin.Giraffe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.google.ads.mediation.chartboost.ChartboostAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

public class AdsActivity extends UnityPlayerNativeActivity implements RewardedVideoAdListener{
    public static final String LOGTAG        = "Giraffe";
    public static final String ADMOB_APPID = "ca-app-pub-0000000000000000~0000000000";
    public static final String ADMOB_IS_UNITID = "ca-app-pub-0000000000000000/0000000001";
    public static final String ADMOB_RV_UNITID = "ca-app-pub-0000000000000000/0000000002";
    public static final String ADMOB_BN_UNITID = "ca-app-pub-0000000000000000/0000000003";
    public static final String RV_UNITY_OBJ    = "Manager";
    private InterstitialAd admobIsAd;
    private RewardedVideoAd admobRvAd;
    private Handler handler = new Handler();
    /**
     * Static reference set in onCreate, so code that has no instance, such as getVersion or
     * Unity-side callers, can reach the most recently created activity.
     */
    public static AdsActivity ads_activity;
    /**
     * Default display width and height in pixels, read once in onCreate.
     */
    protected int w, h;

    private static AdView admobBnAd;

    /**
     * Becomes true when the first banner load adds the banner to adsLayout. It stops the view from
     * being added twice and makes showBanner ignore later calls.
     */
    private boolean init_admob = false;

    /**
     * True from a rewarded video loadAd request until its loaded or failed callback, so loadVideo
     * does not send overlapping requests.
     */
    private boolean isRvLoading;

    /**
     * Root of the inflated ad layout, placed full size over the Unity content.
     */
    public static FrameLayout adRootLayout;

    // layout
    protected static LinearLayout adsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.d(LOGTAG, "<AdsActivity onCreate>");

        // Runs full screen with a translucent surface and keeps the screen on, and the volume keys
        // adjust the music stream.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // statics
        ads_activity = this;

        // get display
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display disp     = wm.getDefaultDisplay();
        this.w = disp.getWidth();
        this.h = disp.getHeight();

        //appLovin
        AppLovinSdk.initializeSdk(this);

        //Chartboost and the rewarded video adapters (Google Play ids)
        AdapterCommon.initialize(this, false);
        // AdapterCommon is initialized before its onCreate hook. Its other hooks are forwarded
        // from the matching lifecycle overrides below.
        AdapterCommon.onCreate();

        //Ad Mob
        admobIsAd = new InterstitialAd(this);
        admobIsAd.setAdUnitId(ADMOB_IS_UNITID);
        admobIsAd.setAdListener(admobIsAdListener);
        // The rewarded video object comes from MobileAds, and this activity registers as its
        // listener, so the callbacks below receive its load and play events.
        admobRvAd = MobileAds.getRewardedVideoAdInstance(this);
        admobRvAd.setRewardedVideoAdListener(this);

        // inflate ad view
        adRootLayout = (FrameLayout)View.inflate(this, R.layout.ad, null);
        // addContentView keeps the Unity view and lays this layout on top of it.
        addContentView(adRootLayout, new LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ));

        float screen_h = this.w * 1.5f;
        float sh = ((this.h / 2) + screen_h / 2);
        if(!(sh > this.h)){
            sh = ((this.h / 2) - screen_h / 2);
        }
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // Pins the ad container to the bottom centre of its parent.
        linearLayoutParam.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        adsLayout = findViewById(R.id.adsLayout);
        adsLayout.setLayoutParams(linearLayoutParam);

        // create ad views
        {
            // admob
            admobBnAd = new AdView(this);
            admobBnAd.setAdUnitId(ADMOB_BN_UNITID);
            admobBnAd.setAdSize(AdSize.BANNER);
            admobBnAd.setDrawingCacheEnabled(true);
            admobBnAd.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded(){
                    // The banner view is added to the layout only on its first successful load.
                    // Later load events reuse the view that is already in place.
                    if(!init_admob){
                        adsLayout.addView(admobBnAd);
                        init_admob = true;
                    }
                }

                @Override
                public void onAdOpened(){
                }

                @Override
                public void onAdClosed(){
                }

                @Override
                public void onAdFailedToLoad(int errorCode){
                    String errorReason = getErrorReason(errorCode);
                    String alertMessage = String.format("AdsActivity : onAdFailedToLoad <%s>", errorReason);
                    Log.d(LOGTAG, alertMessage);
                }

                @Override
                public void onAdLeftApplication() {
                }
            });
            // Stays hidden until showBanner requests the first load.
            admobBnAd.setVisibility(View.INVISIBLE);
        }
    }

    //
    // Reward Video ad callback
    //
    @Override
    public void onRewardedVideoAdLoaded() {isRvLoading = false; rvAdLoaded();}
    @Override
    public void onRewardedVideoAdLeftApplication(){}
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode){
        // Logs the reason and tells Unity, then clears the loading flag so the next loadVideo call
        // can retry.
        String errorReason = getErrorReason(errorCode);
        String alertMessage = String.format("AdsActivity : onRewardedVideoAdFailedToLoad <%s>", errorReason);
        Log.d(LOGTAG, alertMessage);
        rvAdFailedToLoad();
        isRvLoading = false;
    }

    @Override
    public void onRewardedVideoAdOpened() {}
    @Override
    public void onRewardedVideoStarted() {}
    /**
     * Unity gets videoAdPlayed whenever the video is closed, whether or not onRewarded fired.
     */
    @Override
    public void onRewardedVideoAdClosed() {rvAdPlayed();}
    @Override
    public void onRewarded(RewardItem reward) {}

    /**
     * Maps the four handled AdRequest error codes to short text; for example, ERROR_CODE_NO_FILL
     * gives "No fill". Any other code returns the empty initial value, so the log line then shows
     * empty angle brackets.
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }

    //
    // Interstitial ad callback
    //
    private AdListener admobIsAdListener = new AdListener(){
        // Interstitial load, close and load-failure events are forwarded to Unity. A close is
        // reported as interstitialAdShowed.
        @Override
        public void onAdLoaded(){isAdLoaded();}

        @Override
        public void onAdClosed(){isAdShowed();}

        @Override
        public void onAdFailedToLoad(int errorCode){
            String errorReason = getErrorReason(errorCode);
            String alertMessage = String.format("AdsActivity : onAdFailedToLoad <%s>", errorReason);
            Log.d(LOGTAG, alertMessage);
            isAdFailedToLoad();
        }
    };

    //
    // Communicate with unity (delegate for C#)
    //
    private void rvAdLoaded(){
        // Each bridge method sends to the same Unity object with an empty argument. Only the
        // method name differs, and it tells Unity which event occurred.
        UnityPlayer.UnitySendMessage(RV_UNITY_OBJ, "videoAdLoaded", "");
    }

    private void rvAdFailedToLoad(){
        UnityPlayer.UnitySendMessage(RV_UNITY_OBJ, "videoAdFailedToLoad", "");
    }

    private void rvAdPlayed(){
        UnityPlayer.UnitySendMessage(RV_UNITY_OBJ, "videoAdPlayed", "");
    }

    private void rvAdFailedToPlay(){
        UnityPlayer.UnitySendMessage(RV_UNITY_OBJ, "videoAdFailedToPlay", "");
    }

    private void isAdLoaded(){
        UnityPlayer.UnitySendMessage(RV_UNITY_OBJ, "interstitialAdLoaded", "");
    }

    private void isAdFailedToLoad(){
        UnityPlayer.UnitySendMessage(RV_UNITY_OBJ, "interstitialAdFailedToLoad", "");
    }

    private void isAdShowed(){
        UnityPlayer.UnitySendMessage(RV_UNITY_OBJ, "interstitialAdShowed", "");
    }

    private void isAdFailedToShow(){
        UnityPlayer.UnitySendMessage(RV_UNITY_OBJ, "interstitialAdFailedToShow", "");
    }

    @Override
    protected void onResume() {
        // The banner and rewarded video resume before the superclass does. onPause pauses them in
        // the same order before the superclass pause.
        admobBnAd.resume();
        admobRvAd.resume(this);
        super.onResume();
        AdapterCommon.onResume();
    }

    @Override
    protected void onStart(){
        super.onStart();
        AdapterCommon.onStart();
    }

    @Override
    protected void onPause() {
        admobBnAd.pause();
        admobRvAd.pause(this);
        super.onPause();
        AdapterCommon.onPause();
    }

    @Override
    protected void onDestroy() {
        // Ads are destroyed and the ad layout's drawables are released before the superclass tears
        // down the activity.
        admobBnAd.destroy();
        admobRvAd.destroy(this);

        cleanupView(adsLayout);

        super.onDestroy();
        AdapterCommon.onDestroy();
    }

    @Override
    protected void onStop(){
        super.onStop();
        AdapterCommon.onStop();
    }

    @Override
    public void onBackPressed() {
        // Call the onBackPressed() method from Activity if no Chartboost view is closed
        if (!AdapterCommon.onBackPressed()){
            super.onBackPressed();
        }
    }

    /**
     * Recursively clears image drawables and backgrounds on a view and all of its descendants, so
     * their bitmaps are not kept after destroy. A null view is ignored. The views stay attached;
     * only their drawables are dropped.
     */
    protected static final void cleanupView(View view) {
        if (view == null)
            return;

        if (view instanceof ImageView) {
            ((ImageView)view).setImageDrawable(null);
        }

        view.setBackgroundDrawable(null);

        if (view instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup)view;
            for (int i = 0, size = vg.getChildCount(); i < size; i ++) {
                cleanupView(vg.getChildAt(i));
            }
        }
    }

    /**
     * Matches only the exact default locale Japanese/Japan. A locale with language Japanese but no
     * country does not match.
     */
    private boolean isLocaleJapan(){
        Locale locale = Locale.getDefault();
        return (locale.equals(Locale.JAPAN));
    }

    /**
     * Reads this package's versionName through the static activity reference. If the package
     * lookup fails, it logs the stack trace and returns an empty string.
     */
    public String getVersion(){
        String version  = "";
        PackageManager pm = ads_activity.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(ads_activity.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (version);
    }

    public void quit() {
        Log.v(LOGTAG, "FINISH");
        this.finish();
    }

    public void doTweet(final String tweetStr, final String tmpImagePath){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, tweetStr);
        if(tmpImagePath!=null){
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+tmpImagePath));
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Client not found.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the media scanner to index the PNG at path. When the scan completes, it finds the
     * file's MediaStore row by its data path and opens that image for viewing.
     */
    public void doSaveGallery(String path){
        String[] paths = {path};
        String[] mimeTypes = {"image/png"};
        MediaScannerConnection.OnScanCompletedListener mScanCompletedListener=
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                null, MediaStore.Images.Media.DATA + " = ?", new String[]{path}, null);

                        if (c == null) {
                            return;
                        }
                        // No matching row means there is nothing to open. The cursor is closed on
                        // each path out.
                        if (!c.moveToFirst()) {
                            c.close();
                            return;
                        }

                        String contentname = "content://media/external/images/media/" + c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
                        c.close();
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(contentname));
                        startActivity(intent);
                    }
                };

        MediaScannerConnection.scanFile(getApplicationContext(), paths, mimeTypes, mScanCompletedListener);

    }

    /////////////////////////////////////////////////////////////////
    // Ads called from unity
    public void showBanner() {
        // Posted to the handler, because Unity calls in from its own thread and the ad views must
        // be changed on the thread that created them.
        this.handler.post(new Runnable() {
            public void run() {
                // Requests a load and shows the view only while no banner has loaded yet. After
                // the first load, further calls do nothing.
                if(init_admob != true) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobBnAd.loadAd(adRequest);
                    admobBnAd.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // interstitialAd
    public void loadInterstitial(){
        this.handler.post(new Runnable() {
            public void run() {
                // An ad that is already loaded is reported to Unity again instead of being
                // reloaded. A load in progress is left to report through the listener.
                if(admobIsAd.isLoaded()){
                    isAdLoaded();
                }else if(!admobIsAd.isLoading()){
                    AdRequest adRequest = new AdRequest.Builder().build();
                    admobIsAd.loadAd(adRequest);
                }

            }
        });
    }

    public void showInterstitial() {
        this.handler.post(new Runnable() {
            public void run() {
                // When no ad is ready, Unity gets interstitialAdFailedToShow instead of silence.
                if(admobIsAd.isLoaded()) {
                    admobIsAd.show();
                }else{
                    Log.d(LOGTAG, "AdsActivity : showInterstitial <ad was not ready to be shown.>");
                    isAdFailedToShow();
                }
            }
        });
    }

    // RewardVideo

    public void loadVideo(){
        this.handler.post(new Runnable() {
            public void run() {
                // Follows the same three cases as loadInterstitial, but the in-flight state comes
                // from isRvLoading, which is set here and cleared by the load callbacks.
                if(admobRvAd.isLoaded()){
                    rvAdLoaded();
                    isRvLoading = false;
                }else if(!isRvLoading){
                    // Chartboost network extras
                    Bundle extras = new Bundle();
                    // The extras bundle is keyed to the Chartboost adapter class, so it reaches
                    // that mediated network's adapter.
                    extras.putBoolean("_noRefresh", true);
                    AdRequest admobRvAdReq = new AdRequest.Builder()
                        .addNetworkExtrasBundle(ChartboostAdapter.class, extras)
                        .build();
                    admobRvAd.loadAd(ADMOB_RV_UNITID, admobRvAdReq);
                    isRvLoading = true;
                }
            }
        });
    }

    public void showVideo() {
        this.handler.post(new Runnable() {
            public void run() {
                // When not loaded, Unity gets videoAdFailedToPlay. A successful show ends with
                // videoAdPlayed from onRewardedVideoAdClosed.
                if(admobRvAd.isLoaded()){
                    admobRvAd.show();
                }else{
                    Log.d(LOGTAG, "AdsActivity : showRewardVideo <ad was not ready to be shown.>");
                    rvAdFailedToPlay();
                }
            }
        });
    }
}
