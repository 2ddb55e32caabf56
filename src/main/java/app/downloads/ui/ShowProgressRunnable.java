package app.downloads.ui;

import android.app.ProgressDialog;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

/**
 * Replaces the host's progress dialog with a new one; a dialog already stored there is overwritten
 * without being dismissed. Tapping outside does not cancel it.
 */
public  final class ShowProgressRunnable implements Runnable {
    @Override
    public final void run() {
        HomeFragment hg = this.host;
        hg.progressDialog = new ProgressDialog(hg.getActivity());
        ProgressDialog dialog = hg.progressDialog;
        if (dialog != null) {
            dialog.setMessage(hg.getString( R.string.bd));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public ShowProgressRunnable(HomeFragment hg) {
        this.host = hg;
    }

    public final HomeFragment host;
}
