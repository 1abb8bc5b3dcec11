// Stand-in for the AdColony SDK (an ad service, not rebuilt): a rewarded video that runs through at once when its zone is ready.
package com.jirbo.adcolony;

public class AdColonyV4VCAd extends AdColonyAd {
    private AdColonyAdListener listener;

    public AdColonyV4VCAd(String zoneId) {
    }

    public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isReady() {
        return AdColony.online();
    }

    public void show() {
        if (isReady()) {
            shown = true;
            listener.onAdColonyAdStarted(this);
            AdColony.reward(new AdColonyV4VCReward(true));
        } else {
            notShown = true;
        }
        listener.onAdColonyAdAttemptFinished(this);
    }
}
