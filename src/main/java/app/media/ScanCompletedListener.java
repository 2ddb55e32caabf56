package app.media;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Receives the media scanner's answer for a file the app saved or deleted, so that the gallery
 * index follows the download folder. One shared instance serves every scan.
 */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * The listener keeps no state, so one instance can serve every scan.
     */
    public static final ScanCompletedListener INSTANCE = new ScanCompletedListener();

    private ScanCompletedListener() {
    }

    /**
     * Only logs the outcome; the app does not act on the answer.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // A null uri means the file is no longer in the media index (it was deleted).
        Log.d("ScanCompleted", path + " -> " + uri);
    }
}
