// Stand-in for the AdColony SDK (an ad service, not rebuilt): hears the reward of a rewarded video.
package com.jirbo.adcolony;

public interface AdColonyV4VCListener {
    void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
