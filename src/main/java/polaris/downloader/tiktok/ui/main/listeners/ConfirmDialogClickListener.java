/*
 * On click, shows a confirmation dialog whose positive button replays a click on clickTarget and
 * whose negative button does nothing. The constructor takes an anchor view, a container and an ad
 * view, but keeps none of them.
 */
package polaris.downloader.tiktok.ui.main.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.prophet.ProphetAd;
import app.dialog.DialogHelper;
import app.model.ButtonConfig;

import kotlin.Unit;

import polaris.downloader.tiktok.ui.activity.MainActivity;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final TextView clickTarget;
    public final MainActivity activity;

    public ConfirmDialogClickListener(TextView clickTarget, View anchor, MainActivity activity,
                                      LinearLayout container, ProphetAd adView) {
        this.clickTarget = clickTarget;
        this.activity = activity;
    }

    //onclick回调
    @Override
    public final void onClick(View v) {
        DialogHelper.showDialogWithTitle(activity,
                null,
                R.string.dm, new ButtonConfig(null, 0, R.string.eq, false, () -> {
                    // performClick runs whatever click listener clickTarget has, so the confirmed
                    // action is that view's own handler.
                    clickTarget.performClick();
                    return Unit.INSTANCE;
                }, 11), new ButtonConfig(null, 0, R.string.ba, false, () -> Unit.INSTANCE, 11),
                () -> Unit.INSTANCE);
    }
}
