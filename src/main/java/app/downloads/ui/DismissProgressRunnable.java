/*
 * Dismisses the host HomeFragment's progressDialog when run, and does nothing if
 * ShowProgressRunnable has not set one yet.
 */
package app.downloads.ui;

import android.app.ProgressDialog;

public  final class DismissProgressRunnable implements Runnable {
    @Override
    public final void run() {
        ProgressDialog dialog = this.host.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

    }


    public DismissProgressRunnable(HomeFragment host) {
        this.host = host;
    }
    public final HomeFragment host;
}
