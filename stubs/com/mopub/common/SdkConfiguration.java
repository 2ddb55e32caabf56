/*
 * Stand-in for the MoPub SDK (com.mopub), which is not built here: only the members the app calls.
 * There is no ad server; initialization finishes at once and no native ad is ever served.
 */
package com.mopub.common;

/** The configuration initializeSdk starts with: an ad unit id of the app. */
public class SdkConfiguration {
    private final String adUnitId;

    private SdkConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId);
        }
    }
}
