package app.prophet.image;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Load progress per image url, from 0 to 1, as the bitmap loaders report it.
 */
public final class ProgressTracker {
    private static final ProgressTracker INSTANCE = new ProgressTracker();

    /**
     * Loader threads write while the UI reads; the map rejects null keys, hence the null checks.
     */
    private final Map<String, Float> progressByUrl = new ConcurrentHashMap<>();

    public static ProgressTracker getInstance() {
        return INSTANCE;
    }

    public void updateProgress(String url, float progress) {
        if (url != null) {
            // Entries are never removed, so an url keeps its last value.
            progressByUrl.put(url, progress);
        }
    }

    /**
     * The last progress reported for url, or 0 when none was.
     */
    public float getProgress(String url) {
        Float progress = url == null ? null : progressByUrl.get(url);
        return progress == null ? 0f : progress;
    }
}
