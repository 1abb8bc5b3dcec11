// Stand-in for AdMob's legacy mediation API (an ad service, not rebuilt): the request mediation hands a custom event.
package com.google.ads.mediation;

public interface MediationAdRequest {
}
