package ads.prophet;

import android.content.Context;
import android.view.View;

import ads.LayoutConfig;

/**
 * A loaded ad as the screens see it: its type picks the layout, and getAdView binds it into that
 * layout.
 */
public interface ProphetAd {
    /** "fb_native_banner" for the Facebook banner adapter; other adapters name their own type. */
    String getAdType();

    /** The network the ad came from, e.g. "pp" for the house offers. */
    String getNetworkId();

    /**
     * May be null. AdAdapter returns null unless a subclass overrides it.
     */
    String getTitle();

    /** Inflates the layout of the config and binds the ad into it; null when that fails. */
    View getAdView(Context context, LayoutConfig layoutConfig);
}
