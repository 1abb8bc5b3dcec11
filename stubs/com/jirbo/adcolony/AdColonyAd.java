// Stand-in for the AdColony SDK (an ad service, not rebuilt): how an attempt to show an ad ended.
package com.jirbo.adcolony;

public class AdColonyAd {
    boolean shown;
    boolean notShown;

    public boolean shown() {
        return shown;
    }

    public boolean notShown() {
        return notShown;
    }
}
