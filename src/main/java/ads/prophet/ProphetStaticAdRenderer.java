/*
 * Adapts MoPub rendering by passing view creation and rendering to a static renderer held in a
 * public field, which must be set before either call. Every ad is claimed as supported.
 */
package ads.prophet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.StaticNativeAd;

public class ProphetStaticAdRenderer implements MoPubAdRenderer {

    public MoPubStaticNativeAdRenderer staticRenderer;

    @Override
    public void renderAdView(View view, BaseNativeAd nativeAd) {
        // Since supports accepts any ad, this cast means callers must pass StaticNativeAd
        // instances.
        staticRenderer.renderAdView(view, (StaticNativeAd) nativeAd);
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return staticRenderer.createAdView(context, parent);
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return true;
    }
}
