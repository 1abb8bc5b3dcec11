// Stand-in for the Chartboost SDK (an ad service, not rebuilt): the errors it reports.
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError { INTERNET_UNAVAILABLE }

    public enum CBClickError { }
}
