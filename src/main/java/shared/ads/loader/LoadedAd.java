package shared.ads.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ads.LayoutConfig;
import ads.prophet.AdManager;
import ads.prophet.ProphetAd;
import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

/**
 * An ad taken from a slot's loader to be shown on its own (the exit interstitial): show() opens it
 * on its own screen over the activity it was loaded for, so that the ad stays when that activity
 * finishes right after (as the player does on leaving).
 */
public class LoadedAd {
    /** The ad the next AdActivity shows. */
    static ProphetAd pending;

    public final ProphetAd ad;
    public final Context context;

    public LoadedAd(ProphetAd ad, Context context) {
        this.ad = ad;
        this.context = context;
    }

    /** The same layouts and view ids as the native ad card. */
    public static LayoutConfig layoutFor(ProphetAd ad) {
        LayoutConfig.Builder builder = new LayoutConfig.Builder(
                "fb_native_banner".equals(ad.getAdType()) ? R.layout.aw : R.layout.b0);
        builder.titleId = R.id.br;
        builder.textId = R.id.bq;
        builder.mediaId = R.id.bm;
        builder.callToActionId = R.id.bi;
        builder.iconId = R.id.bf;
        builder.clickTargetId = R.id.bk;
        return builder.build();
    }

    /** Shows the ad; does nothing when the activity is gone. */
    public void show() {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Passed through a static field, not the Intent: a second show before the first AdActivity
        // is created replaces the first ad.
        pending = ad;
        context.startActivity(new Intent(context, AdActivity.class));
        // Called once the screen is started, before AdActivity has built the ad's view.
        AdManager.onAdShown();
    }

    /** The interstitial screen: the ad's view alone, closed by back or a touch outside it. */
    public static class AdActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ProphetAd ad = pending;
            // Cleared on take, so a recreated AdActivity (after rotation, say) finds null and
            // closes instead of showing the ad again.
            pending = null;
            View adView = ad == null ? null : ad.getAdView(this, layoutFor(ad));
            if (adView == null) {
                finish();
                return;
            }
            setContentView(adView);
            setFinishOnTouchOutside(true);
        }
    }
}
