// Stand-in for the AdColony SDK (an ad service, not rebuilt): what an ad tells the app as it is shown.
package com.jirbo.adcolony;

public interface AdColonyAdListener {
    void onAdColonyAdAttemptFinished(AdColonyAd ad);

    void onAdColonyAdStarted(AdColonyAd ad);
}
