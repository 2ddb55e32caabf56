package app.stats.events;

import android.os.Bundle;

import app.analytics.AppAnalytics;

/**
 * Logs the ad layer's events through the app's analytics.
 */
public final class EventLogger {
    private static final EventLogger instance = new EventLogger();

    public static EventLogger getInstance() {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // The analytics instance is looked up on every call, not held.
        AppAnalytics.getInstance().logEvent(name, params);
    }
}
