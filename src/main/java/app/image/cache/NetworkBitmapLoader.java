/*
 * Downloads an image over HTTP and decodes it into a Bitmap for the base loader, reporting
 * progress to the shared ProgressTracker as bytes arrive. When the cache is available, the body is
 * written to a temp file and decoded from that file. On a successful decode the file is renamed to
 * the url's cache path, the same path CachedBitmapLoader reads. Without the cache the stream is
 * decoded directly, and every failure returns null.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import app.prophet.image.BaseBitmapLoader;
import app.prophet.image.DecodeInputStream;
import app.prophet.image.ProgressTracker;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import common.util.ImageCacheUtils;

public class NetworkBitmapLoader extends BaseBitmapLoader {
    
    public Context context;
    
    public NetworkBitmapLoader(Handler imageViewHandler, String url, Context context) {
        super(imageViewHandler, url);
        this.context = context;
    }
    
    @Override
    public Bitmap loadBitmap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each time out after 20000 ms, which is 20 seconds.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            // Any status other than 200 is treated as failure before the body is read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return null;
            }
            InputStream is = conn.getInputStream();
            long contentLength = conn.getContentLength();
            File file = null;
            FileOutputStream fos = null;
            try {
                // In this branch file and fos are still null, so the finally block only closes the
                // stream.
                if (!ImageCacheUtils.isCacheAvailable()) {
                    // No file cache: decode straight from the network stream
                    return BitmapFactory.decodeStream(new DecodeInputStream(is));
                }
                file = ImageCacheUtils.createTempFile(context);
                if (file == null) {
                    return null;
                }
                String path = file.getAbsolutePath();
                fos = new FileOutputStream(file);
                BufferedInputStream bis = new BufferedInputStream(is, 8192);
                BufferedOutputStream bos = new BufferedOutputStream(fos, 8192);
                byte[] buffer = new byte[8192];
                int len = 0;
                int totalRead = 0;
                while ((len = bis.read(buffer)) > 0) {
                    bos.write(buffer, 0, len);
                    totalRead += len;
                    // The fraction is bytes read over the reported length. For example, 4096 of
                    // 8192 bytes gives 0.5.
                    ProgressTracker.getInstance().updateProgress(url, totalRead * 1.0f / contentLength);
                }
                bos.flush();
                fos.close();
                fos = null;
                is.close();
                is = null;
                // The streams are closed first so the file is complete on disk before it is
                // decoded.
                Bitmap bitmap = ImageCacheUtils.decodeFile(path);
                if (bitmap != null) {
                    // Keep the downloaded file as the cache entry for this url
                    file.renameTo(ImageCacheUtils.getCachedFile(context, url));
                }
                return bitmap;
            } finally {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
                // After a successful rename the temp path no longer exists. The delete therefore
                // only removes leftovers from failed decodes, failed renames or exceptions.
                if (file != null) {
                    file.delete();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
}
