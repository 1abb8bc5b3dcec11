// Stand-in for AdMob's legacy mediation API (an ad service, not rebuilt): what a custom event tells mediation.
package com.google.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
    void onReceivedAd();

    void onFailedToReceiveAd();

    void onPresentScreen();

    void onDismissScreen();
}
