package kit.util;

import java.util.Locale;

/**
 * File helpers for the share and repost actions.
 */
public final class VideoFileUtils {
    private static final String[] VIDEO_EXTENSIONS =
            {"mp4", "m4v", "3gp", "3gpp", "mkv", "webm", "mov", "avi", "flv", "ts"};

    private VideoFileUtils() {
    }

    /**
     * Whether the file at the path is a video, judged by its extension (case ignored); a null
     * path or one without an extension is not a video.
     */
    public static boolean isVideo(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder: "a.b/video" has no extension.
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return false;
        }
        // Locale.ROOT keeps the lowering fixed: under Turkish rules "AVI" would not become "avi".
        // A trailing dot gives "", which is not a video.
        String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String video : VIDEO_EXTENSIONS) {
            if (video.equals(extension)) {
                return true;
            }
        }
        return false;
    }
}
