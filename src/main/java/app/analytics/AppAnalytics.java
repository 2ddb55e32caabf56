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
    /** The name Java callers use for {@link #companion}. */
    public static final InstanceHolder Companion = companion;
    public static volatile AppAnalytics instance;
    public static FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(App.Companion.getInstance());
    public AppSettings settings;

    public static final class InstanceHolder {
        public InstanceHolder(DefaultConstructorMarker marker) {
        }

        /**
         * Builds the singleton lazily, sets the country and channel user properties once on first
         * creation, then returns the cached instance.
         */
        public final AppAnalytics getInstance() {
            try {
                if (AppAnalytics.instance == null) {
                    AppAnalytics.instance = new AppAnalytics(null);
                    AppAnalytics.firebaseAnalytics.setUserProperty("countrymcc", String.valueOf(LocaleHelper.getCountryMcc(App.Companion.getInstance())));
                    // Sets the channel property only when this version string contains 'P'
                    // (case-insensitive).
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
     * The settings lookup is tried twice; a second failure propagates out of the constructor.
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
     * Bit 2 of mask means the caller omitted the bundle, so an empty bundle is logged.
     */
    public static void logEvent$default(AppAnalytics appAnalytics, String str, Bundle bundle, int mask) {
        if ((mask & 2) != 0) {
            bundle = null;
        }
        appAnalytics.logEvent(str, bundle);
    }

    /** Logs the event with no parameters. */
    public final void logEvent(String str) {
        logEvent(str, null);
    }

    public final void logEvent(String str, Bundle bundle) {
        if (str == null) {
            Intrinsics.checkNotNullParameter(str, "key");
            throw null;
        }
        // Removes all spaces from the event name, e.g. "new user" becomes "newuser".
        String eventName = StringsKt.replace(str, " ", "", false);
        FirebaseAnalytics firebaseAnalytics2 = firebaseAnalytics;
        // A null bundle is replaced with an empty one, so logEvent always gets a non-null bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        firebaseAnalytics2.logEvent(eventName, bundle);
    }

    /**
     * Logs "newuser_<key>" only while the stored newUser flag (properties[25]) is true. A null
     * settings object throws.
     */
    public final void logNewUserEvent(String str) {
        Boolean bool;
        if (str == null) {
            Intrinsics.checkNotNullParameter(str, "key");
            throw null;
        }
        AppSettings appSettings = this.settings;
        if (appSettings != null) {
            bool = Boolean.valueOf(((Boolean) appSettings.newUser$delegate.getValue(appSettings, AppSettings.properties[25])).booleanValue());
        } else {
            bool = null;
        }
        if (bool != null) {
            if (bool.booleanValue()) {
                StringBuilder sb = new StringBuilder();
                sb.append("newuser_");
                sb.append(str);
                logEvent(sb.toString(), null);
            }
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final void logParamEvent(String str, String str2, String str3) {
        if (str == null) {
            Intrinsics.checkNotNullParameter(str, "key");
            throw null;
        }
        if (str2 == null) {
            Intrinsics.checkNotNullParameter(str2, "name");
            throw null;
        }
        if (str3 == null) {
            Intrinsics.checkNotNullParameter(str3, "param");
            throw null;
        }
        // Spaces are stripped here, and logEvent strips them again, which has no further effect.
        // The bundle holds exactly one string entry, name -> param.
        String eventName = StringsKt.replace(str, " ", "", false);
        Bundle bundle = new Bundle();
        bundle.putString(str2, str3);
        logEvent(eventName, bundle);
    }

    /** The name some callers use for {@link #logParamEvent(String, String, String)}. */
    public final void logEventWithParam(String str, String str2, String str3) {
        logParamEvent(str, str2, str3);
    }

    // The names callers use for logEvent$default.

    public static void logEventWithDefaults$default(AppAnalytics appAnalytics, String str, Bundle bundle, int mask) {
        logEvent$default(appAnalytics, str, bundle, mask);
    }

    public static void logEventDefault(AppAnalytics appAnalytics, String str, Bundle bundle, int mask) {
        logEvent$default(appAnalytics, str, bundle, mask);
    }

    public static void logEvent(AppAnalytics appAnalytics, String str, Bundle bundle, int mask) {
        logEvent$default(appAnalytics, str, bundle, mask);
    }

    public static void logParamEvent(AppAnalytics appAnalytics, String str, Bundle bundle, int mask) {
        logEvent$default(appAnalytics, str, bundle, mask);
    }

    public static final AppAnalytics getInstance() {
        return companion.getInstance();
    }
}
