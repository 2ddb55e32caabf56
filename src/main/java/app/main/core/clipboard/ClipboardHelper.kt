package app.main.core.clipboard

import android.content.Context
import app.downloads.ui.HomeFragment
import polaris.downloader.tiktok.ui.activity.MainActivity

/**
 * Hands what ClipboardService sees copied to the app: a short link goes to the Home tab, which
 * checks it as if the user had pasted it (the recognize dialog then offers the download and the
 * screen comes to the front).
 */
class ClipboardHelper {
    companion object {
        /** A short link was copied; runs on the main thread, as the clipboard listener does. */
        @JvmStatic
        fun onUrlDetected(context: Context) {
            // Without a main screen there is no Home tab to hand the link to.
            val home = MainActivity.getInstance()?.homeFragment ?: return
            // The link is read again from the clipboard through the presenter, not passed in;
            // SOURCE_CLIPBOARD tells the Home tab where it came from.
            home.parseUrl(home.presenter?.readClipboardUrl(), HomeFragment.SOURCE_CLIPBOARD)
        }

        /** Something other than a short link was copied: nothing is offered. */
        @JvmStatic
        fun onUrlNotDetected(context: Context) {
        }
    }
}
