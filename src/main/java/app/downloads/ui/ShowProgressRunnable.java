/*
 * Creates a ProgressDialog on the host's activity, stores it in host.progressDialog so
 * DismissProgressRunnable can close it, and shows it with message bd.
 */
package app.downloads.ui;

import android.app.ProgressDialog;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

public  final class ShowProgressRunnable implements Runnable {
    @Override
    public final void run() {
        // Each run builds a fresh dialog and overwrites the host field.
        host.progressDialog = new ProgressDialog(host.getActivity());
        ProgressDialog dialog = host.progressDialog;
        if (dialog != null) {
            dialog.setMessage(host.getString( R.string.bd));
            // Touches outside the dialog do not cancel it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public ShowProgressRunnable(HomeFragment host) {
        this.host = host;
    }

    public final HomeFragment host;
}
