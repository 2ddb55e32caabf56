/*
 * Wraps one shared FirebaseAnalytics handle in a lazily created singleton that callers reach
 * through getInstance. The first getInstance call builds the object, which loads the user settings
 * through App, and records the device's country MCC as a user property. Later calls return the
 * same object. Every logging method ends in logEvent(String, Bundle), which strips spaces from the
 * event name and uses an empty Bundle in place of null. logNewUserEvent also reads the stored
 * newUser flag and logs only while it is true.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import polaris.downloader.tiktok.App;

import app.util.LocaleHelper;
import app.prefs.AppSettings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AppAnalytics {
    public static final InstanceHolder companion = new InstanceHolder(null);
    /**
     * Set lazily by InstanceHolder.getInstance; volatile so a write made on one thread is seen by
     * readers on other threads.
     */
    public static volatile AppAnalytics instance;
    /**
     * Obtained once at class initialization from App's application instance, and used by all
     * logging calls.
     */
    public static FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(App.Companion.getInstance());
    /**
     * Source of the newUser flag; logNewUserEvent throws NullPointerException if this is null.
     */
    public AppSettings settings;

    public static final class InstanceHolder {
        public InstanceHolder(DefaultConstructorMarker marker) {
        }

        /**
         * On the first call this creates the instance and sets the countrymcc user property; later
         * calls just return the cached instance. If any step throws, the catch block repeats the
         * creation once, but only while the instance is still null. So an exception from a
         * property call made after construction keeps the instance already built. A failure inside
         * the catch block reaches the caller.
         */
        public final AppAnalytics getInstance() {
            try {
                if (AppAnalytics.instance == null) {
                    AppAnalytics.instance = new AppAnalytics(null);
                    AppAnalytics.firebaseAnalytics.setUserProperty("countrymcc", String.valueOf(LocaleHelper.getCountryMcc(App.Companion.getInstance())));
                    // The channel user property is set only when this fixed string contains the
                    // letter P in either case.
                    if (StringsKt.contains("1.01.61.0831", 'P', true)) {
                        AppAnalytics.firebaseAnalytics.setUserProperty("channel", "palmstore");
                    }
                }
                AppAnalytics current = AppAnalytics.instance;
                if (current != null) {
                    return current;
                }
                Intrinsics.throwNpe();
            } catch (Exception e) {
                // retry the same initialization once
                if (AppAnalytics.instance == null) {
                    AppAnalytics.instance = new AppAnalytics(null);
                    AppAnalytics.firebaseAnalytics.setUserProperty("countrymcc", String.valueOf(LocaleHelper.getCountryMcc(App.Companion.getInstance())));
                    if (StringsKt.contains("1.01.61.0831", 'P', true)) {
                        AppAnalytics.firebaseAnalytics.setUserProperty("channel", "palmstore");
                    }
                }
                AppAnalytics current = AppAnalytics.instance;
                if (current == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                return current;
            }
            throw null;
        }
    }

    /**
     * Asks App for the settings through getUserPrefsChecked and calls it a second time if the
     * first call throws; an exception from the second call escapes the constructor.
     */
    public AppAnalytics(DefaultConstructorMarker marker) {
        AppSettings appSettings;
        try {
            appSettings = App.Companion.getInstance().getUserPrefsChecked();
        } catch (Exception e) {
            appSettings = App.Companion.getInstance().getUserPrefsChecked();
        }
        this.settings = appSettings;
    }

    /**
     * Bit value 2 in mask marks the bundle as omitted. Mask 2 logs with a null bundle, which
     * logEvent turns into an empty one, and mask 0 keeps the bundle passed in.
     */
    public static void logEvent$default(AppAnalytics appAnalytics, String key, Bundle bundle, int mask) {
        if ((mask & 2) != 0) {
            bundle = null;
        }
        appAnalytics.logEvent(key, bundle);
    }

    /** Logs the event with no parameters. */
    public final void logEvent(String key) {
        logEvent(key, null);
    }

    /**
     * Removes every space from the key, so "Download Start" is sent as "DownloadStart". A null key
     * throws NullPointerException before anything is logged.
     */
    public final void logEvent(String key, Bundle bundle) {
        if (key == null) {
            Intrinsics.checkNotNullParameter(key, "key");
            throw null;
        }
        String eventName = StringsKt.replace(key, " ", "", false);
        if (bundle == null) {
            bundle = new Bundle();
        }
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Only while the newUser flag is true (index 25, default true in AppSettings) does this log
     * "newuser_" plus the key, so key "open" becomes "newuser_open". When the flag is false
     * nothing is sent.
     */
    public final void logNewUserEvent(String key) {
        Boolean isNewUser;
        if (key == null) {
            Intrinsics.checkNotNullParameter(key, "key");
            throw null;
        }
        AppSettings appSettings = this.settings;
        if (appSettings != null) {
            isNewUser = Boolean.valueOf(((Boolean) appSettings.newUser$delegate.getValue(appSettings, AppSettings.properties[25])).booleanValue());
        } else {
            isNewUser = null;
        }
        if (isNewUser != null) {
            if (isNewUser.booleanValue()) {
                StringBuilder sb = new StringBuilder();
                sb.append("newuser_");
                sb.append(key);
                logEvent(sb.toString(), null);
            }
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Sends one string parameter: key "tab click", name "tab" and param "home" log event
     * "tabclick" with bundle {tab=home}. A null argument throws NullPointerException.
     */
    public final void logParamEvent(String key, String name, String param) {
        if (key == null) {
            Intrinsics.checkNotNullParameter(key, "key");
            throw null;
        }
        if (name == null) {
            Intrinsics.checkNotNullParameter(name, "name");
            throw null;
        }
        if (param == null) {
            Intrinsics.checkNotNullParameter(param, "param");
            throw null;
        }
        String eventName = StringsKt.replace(key, " ", "", false);
        Bundle bundle = new Bundle();
        bundle.putString(name, param);
        logEvent(eventName, bundle);
    }

    // The name the ad-free dialog uses for logEvent$default.

    public static void logParamEvent(AppAnalytics appAnalytics, String key, Bundle bundle, int mask) {
        logEvent$default(appAnalytics, key, bundle, mask);
    }

    public static final AppAnalytics getInstance() {
        return companion.getInstance();
    }
}
