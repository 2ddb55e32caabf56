package app.util;

import java.io.File;

import app.prefs.AppSettings;
import app.storage.StorageConfig;

import polaris.downloader.tiktok.App;

/**
 * Paths in the download folder: the folder chosen in the settings (AppSettings.downloadDirectory),
 * which defaults to StorageConfig's folder in the public downloads directory.
 */
public final class StorageUtil {
    private StorageUtil() {
    }

    /** The download folder; the default one when the settings can't be read yet. */
    public static String downloadDirectory() {
        try {
            AppSettings settings = App.Companion.getInstance().getUserPrefs();
            String dir = settings.getDownloadDirectory();
            // An empty setting counts as unset and falls back to the default folder.
            if (dir != null && !dir.isEmpty()) {
                return dir;
            }
        } catch (Exception e) {
        }
        return StorageConfig.INSTANCE.getDownloadDir();
    }

    /**
     * The path of name in the download folder, which is created when missing; an empty name gives
     * the folder itself.
     */
    public static String downloadPath(String name) {
        File dir = new File(downloadDirectory());
        if (!dir.exists()) {
            // The path is returned whether or not the folder could be made.
            dir.mkdirs();
        }
        return new File(dir, name).getPath();
    }
}
