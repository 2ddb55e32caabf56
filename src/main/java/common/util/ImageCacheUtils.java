package common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Disk cache helpers of the image loaders: one file per url in the image cache folder, named by
 * the url's MD5, and temp files in the same folder so that a finished download is moved in place.
 */
public final class ImageCacheUtils {
    private static final String IMAGE_CACHE_DIR = "image_cache";

    private ImageCacheUtils() {
    }

    /**
     * Whether images may be cached on disk: external storage is mounted.
     */
    public static boolean isCacheAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A new empty temp file in the image cache folder, or null when it can't be made.
     */
    public static File createTempFile(Context context) {
        try {
            // Made in the cache folder itself, so a finished download can be renamed into place on
            // the same volume.
            return File.createTempFile("image", ".tmp", imageCacheDir(context));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The cache file of url; it exists only once that url has been loaded.
     */
    public static File getCachedFile(Context context, String url) {
        // The same url always maps to the same name, 32 lowercase hex characters.
        return new File(imageCacheDir(context), md5(url));
    }

    /**
     * The bitmap in the file at path, or null when it is missing or not an image.
     */
    public static Bitmap decodeFile(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** The external cache folder's image_cache (the internal one when there is none), created. */
    private static File imageCacheDir(Context context) {
        File base = context.getExternalCacheDir();
        // getExternalCacheDir is null when external storage is not available.
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, IMAGE_CACHE_DIR);
        // mkdirs gives false when the folder already exists, so its result is not used.
        dir.mkdirs();
        return dir;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff makes the byte unsigned: -1 prints as "ff", not "ffffffff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is always there; keep a usable name anyway
            return Integer.toHexString(text.hashCode());
        }
    }
}
