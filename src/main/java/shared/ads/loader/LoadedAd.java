package shared.ads.loader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import ads.LayoutConfig;
import ads.prophet.ProphetAd;
import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

/**
 * An ad taken from a slot's loader to be shown on its own (the exit interstitial): show() puts its
 * view in a dialog over the activity it was loaded for.
 */
public class LoadedAd {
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

    /** Shows the ad; does nothing when the activity is gone or the ad gives no view. */
    public void show() {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        View adView = ad.getAdView(context, layoutFor(ad));
        if (adView == null) {
            return;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(adView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
