/*
 * Serves an image that has already been downloaded, reading the cache file that ImageCacheUtils
 * maps to the url.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import app.prophet.image.BaseBitmapLoader;
import app.prophet.image.ProgressTracker;

import java.io.File;

import common.util.ImageCacheUtils;

public class CachedBitmapLoader extends BaseBitmapLoader {
    
    public Context context;
    
    public CachedBitmapLoader(Handler imageViewHandler, String url, Context context) {
        super(imageViewHandler, url);
        this.context = context;
    }
    
    @Override
    public Bitmap loadBitmap(String url) {
        // Progress is set to complete straight away because nothing is downloaded. The result is
        // null when no cached file exists, otherwise whatever the file decodes to.
        ProgressTracker.getInstance().updateProgress(url, 1.0f);
        File file = ImageCacheUtils.getCachedFile(context, url);
        if (!file.exists()) {
            return null;
        } else {
            return ImageCacheUtils.decodeFile(file.getAbsolutePath());
        }
    }
    
}
