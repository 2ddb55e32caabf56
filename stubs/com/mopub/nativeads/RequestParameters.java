/*
 * Stand-in for the MoPub SDK (com.mopub), which is not built here: only the members the app calls.
 * There is no ad server; initialization finishes at once and no native ad is ever served.
 */
package com.mopub.nativeads;

import java.util.EnumSet;

/** What a native ad request asks for. */
public class RequestParameters {
    public enum NativeAdAsset {
        TITLE, TEXT, ICON_IMAGE, MAIN_IMAGE, CALL_TO_ACTION_TEXT
    }

    /**
     * Stored only; no request is ever sent.
     */
    private final EnumSet<NativeAdAsset> desiredAssets;

    private RequestParameters(EnumSet<NativeAdAsset> desiredAssets) {
        this.desiredAssets = desiredAssets;
    }

    public static final class Builder {
        private EnumSet<NativeAdAsset> desiredAssets;

        public Builder desiredAssets(EnumSet<NativeAdAsset> desiredAssets) {
            this.desiredAssets = EnumSet.copyOf(desiredAssets);
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(desiredAssets);
        }
    }
}
