/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which is not built here: only the
 * members the app calls. There is no ad server, so every load request reports NO_FILL, unless a
 * test's own call (NativeAdBase.fillLoadsForTest) has it fill.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** A native banner ad: icon, headline, body and call-to-action. */
public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Makes the views clickable for the ad: a click on one is reported to the listener. Only a
     * loaded ad can be registered.
     */
    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
        if (!isAdLoaded()) {
            throw new IllegalStateException("Ad not loaded");
        }
        // The view and icon view are ignored, and no impression is ever reported, unlike the SDK.
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(NativeBannerAd.this);
                    }
                }
            });
        }
    }
}
