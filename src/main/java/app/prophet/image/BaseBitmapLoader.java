package app.prophet.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Loads the bitmap of one url when run (off the main thread) and hands the outcome to the image
 * view's handler: a MSG_LOADED message with the bitmap in obj, or MSG_FAILED, each carrying the url
 * under "url" in its data so that a reused view can drop an answer for an older url.
 */
public abstract class BaseBitmapLoader implements Runnable {
    public static final int MSG_LOADED = 1;
    public static final int MSG_FAILED = 2;

    public final Handler imageViewHandler;
    public final String url;

    public BaseBitmapLoader(Handler imageViewHandler, String url) {
        this.imageViewHandler = imageViewHandler;
        this.url = url;
    }

    /**
     * Returns the bitmap of url, or null when it can't be had.
     */
    public abstract Bitmap loadBitmap(String url);

    @Override
    public void run() {
        Bitmap bitmap = loadBitmap(url);
        // Without a handler the bitmap is still loaded, but no one is told.
        if (imageViewHandler == null) {
            return;
        }
        // obtainMessage takes a pooled message already aimed at this handler; on failure obj is
        // null.
        Message message = imageViewHandler.obtainMessage(bitmap != null ? MSG_LOADED : MSG_FAILED, bitmap);
        // getData creates an empty bundle when the message has none.
        message.getData().putString("url", url);
        imageViewHandler.sendMessage(message);
    }
}
