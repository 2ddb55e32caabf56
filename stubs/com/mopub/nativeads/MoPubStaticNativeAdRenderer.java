/*
 * Stand-in for the MoPub SDK (com.mopub), which is not built here: only the members the app calls.
 * There is no ad server; initialization finishes at once and no native ad is ever served.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Renders static native ads into a layout. */
public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {
    private final int layoutId;

    public MoPubStaticNativeAdRenderer(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, BaseNativeAd ad) {
        // No static native ad is ever served, so there is nothing to fill in.
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return nativeAd instanceof StaticNativeAd;
    }
}
