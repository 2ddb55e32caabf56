/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which is not built here: only the
 * members the app calls. There is no ad server, so every load request reports NO_FILL.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** The AdChoices mark of a native ad. */
public class AdOptionsView extends LinearLayout {
    /**
     * Ignores the ad and layout and stays empty, where the SDK shows the AdChoices mark.
     */
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
