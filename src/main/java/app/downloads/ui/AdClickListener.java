/*
 * Click handler that puts a confirmation dialog between a tap and an ad's click target. onClick
 * opens a titled dialog from the fragment's activity. Its positive button runs PerformClickAction,
 * which calls performClick on target, while the negative button and dismissal use shared
 * DialogActions handlers.
 */
package app.downloads.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ads.prophet.ProphetAd;

import app.dialog.DialogHelper;
import app.model.ButtonConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

import app.dialog.DialogActions;

public final class AdClickListener implements View.OnClickListener {

    public final DownloadsListFragment fragment;
    public final TextView target;
    @Override
    public final void onClick(View view) {
        // The dialog needs a live activity, so a fragment without one makes this throw a
        // NullPointerException instead of showing anything.
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            DialogHelper.showDialogWithTitle(activity, null,  R.string.dm, new ButtonConfig(null, 0,  R.string.eq, false, (new AdClickListener.PerformClickAction()), 11), new ButtonConfig(null, 0,  R.string.ba, false, (DialogActions.negativeClick), 11), DialogActions.onDismiss);
        }
    }

    public AdClickListener(TextView target, DownloadsListFragment fragment, ProphetAd ad) {
        this.target = target;
        this.fragment = fragment;
    }

    /**
     * Kotlin Function0 used as the positive-button callback, where super(0) declares zero
     * arguments. It reads target from the enclosing listener, so the click goes to the view given
     * at construction.
     */
    final class PerformClickAction extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            target.performClick();
            return Unit.INSTANCE;
        }

        PerformClickAction() {
            super(0);
        }
    }
}
