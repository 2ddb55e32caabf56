/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which is not built here: only the
 * members the app calls. There is no ad server, so every load request reports NO_FILL, unless a
 * test's own call (fillLoadsForTest) has it fill.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A native ad of one placement. loadAd reports NO_FILL to the listener on the main thread, as the
 * network reports its answers; its texts stay null then.
 */
public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        NONE, ALL
    }

    /** The star rating of an app ad. */
    public static class Rating {
        private final double value;
        private final double scale;

        public Rating(double value, double scale) {
            this.value = value;
            this.scale = scale;
        }

        public double getValue() {
            return value;
        }

        public double getScale() {
            return scale;
        }
    }

    /** The texts loads fill with (headline, body, call to action); null: NO_FILL. */
    private static String[] testFill;

    NativeAdListener listener;
    private String[] texts;

    /** For tests only: later loads fill with these texts; a null headline restores NO_FILL. */
    public static void fillLoadsForTest(String headline, String body, String callToAction) {
        testFill = headline == null ? null : new String[] {headline, body, callToAction};
    }

    /**
     * The context and placement id are ignored, so every instance answers with the same test fill.
     */
    public NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MediaCacheFlag mediaCacheFlag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                texts = testFill;
                if (listener == null) {
                    return;
                }
                if (texts != null) {
                    listener.onAdLoaded(NativeAdBase.this);
                } else {
                    listener.onError(NativeAdBase.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return texts != null;
    }

    public String getAdHeadline() {
        return texts == null ? null : texts[0];
    }

    public String getAdBodyText() {
        return texts == null ? null : texts[1];
    }

    public String getAdCallToAction() {
        return texts == null ? null : texts[2];
    }

    public Rating getAdStarRating() {
        return null;
    }
}
