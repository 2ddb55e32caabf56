/*
 * Stand-in for the MoPub SDK (com.mopub), which is not built here: only the members the app calls.
 * There is no ad server; initialization finishes at once and no native ad is ever served.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Makes the view for a kind of native ad and fills it. */
public interface MoPubAdRenderer {
    View createAdView(Context context, ViewGroup parent);

    void renderAdView(View view, BaseNativeAd ad);

    boolean supports(BaseNativeAd nativeAd);
}
