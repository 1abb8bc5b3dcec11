// Stand-in for the AdColony SDK (an ad service, not rebuilt): whether a rewarded video earned its reward.
package com.jirbo.adcolony;

public class AdColonyV4VCReward {
    private final boolean success;

    AdColonyV4VCReward(boolean success) {
        this.success = success;
    }

    public boolean success() {
        return success;
    }
}
