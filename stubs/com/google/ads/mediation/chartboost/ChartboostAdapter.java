// Stand-in for Chartboost's AdMob mediation adapter (an ad service, not rebuilt): only its class keys a request's extras.
package com.google.ads.mediation.chartboost;

public class ChartboostAdapter {
}
