/*
 * Handles the two buttons of the download-detect dialog owned by a HomeFragment. kind 0 cancels:
 * it sets checkCancelled on the fragment's presenter, closes the dialog and logs a cancel event.
 * kind 1 downloads: it logs the event, resets the shared Post selection, closes the dialog,
 * triggers an interstitial ad and then shows a long toast. The dialog is dismissed only while the
 * fragment's activity exists and is not finishing.
 */
package app.downloads.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AppAnalytics;
import app.download.DownloadPresenter;

import polaris.downloader.tiktok.ui.model.Post;

import kotlin.jvm.internal.Intrinsics;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

public final class DownloadDetectClickListener implements View.OnClickListener {
    /**
     * 0 selects the cancel branch and 1 the download branch; any other value makes onClick throw a
     * NullPointerException.
     */
    public final int kind;
    /**
     * Always cast to HomeFragment in onClick, so it must be one for both kinds.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                DownloadPresenter downloadPresenter = ((HomeFragment) this.target).presenter;
                // Without a presenter, checkCancelled is not set, but the dialog still closes and the
                // event is still logged.
                if (downloadPresenter != null) {
                    downloadPresenter.checkCancelled = true;
                }
                // getActivity is read twice; if the second read returns null after the first did
                // not, throwNpe raises a NullPointerException.
                if (((HomeFragment) this.target).getActivity() != null) {
                    Activity activity = ((HomeFragment) this.target).getActivity();
                    if (activity != null) {
                        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                        // Dismissing is skipped while the activity is finishing, but the event
                        // below is still logged.
                        if (!activity.isFinishing()) {
                            AlertDialog alertDialog = ((HomeFragment) this.target).dialog;
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                            }
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "download_detect_cancle", null, 2);
                return;
            case 1:
                AppAnalytics.logEvent$default(AppAnalytics.companion.getInstance(), "download_detect_download", null, 2);
                // The shared selection state on Post.companion is set before the dialog closes.
                Post.companion.setIndex(0);
                Post.companion.setAutoPlay(false);
                // Because the index was just set to 0, this evaluates to "-with-MAKE-0".
                String taggedPath = "-with-MAKE-" + Post.companion.getIndex();
                if (((HomeFragment) this.target).getActivity() != null) {
                    Activity activity = ((HomeFragment) this.target).getActivity();
                    if (activity != null) {
                        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                        if (!activity.isFinishing()) {
                            AlertDialog alertDialog = ((HomeFragment) this.target).dialog;
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                            }
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                // The ad is triggered only after the dialog has been dismissed.
                HomeFragment.triggerInterstitialAd((HomeFragment) this.target);
                FragmentActivity activity = ((HomeFragment) this.target).getActivity();
                if (activity != null) {
                    // The toast needs an attached activity as its context; when there is none, the
                    // click ends without showing a message.
                    Toast.makeText(activity, R.string.cl, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public DownloadDetectClickListener(int kind, Object target) {
        this.kind=kind;this.target=target;
    }
}
