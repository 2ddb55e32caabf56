package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import polaris.downloader.tiktok.App;

import app.locale.LocaleHelper;
import app.prefs.AppSettings;

import r.o.c.DefaultConstructorMarker;
import r.o.c.Intrinsics;
import r.u.StringsKt;

public final class AppAnalytics {
    public static final InstanceHolder companion = new InstanceHolder(null);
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
                    if (StringsKt.a("1.01.61.0831", 'P', true)) {
                        AppAnalytics.firebaseAnalytics.setUserProperty("channel", "palmstore");
                    }
                }
                AppAnalytics current = AppAnalytics.instance;
                if (current != null) {
                    return current;
                }
                Intrinsics.a();
            } catch (Exception e) {
                // retry the same initialization once
                if (AppAnalytics.instance == null) {
                    AppAnalytics.instance = new AppAnalytics(null);
                    AppAnalytics.firebaseAnalytics.setUserProperty("countrymcc", String.valueOf(LocaleHelper.getCountryMcc(App.Companion.getInstance())));
                    if (StringsKt.a("1.01.61.0831", 'P', true)) {
                        AppAnalytics.firebaseAnalytics.setUserProperty("channel", "palmstore");
                    }
                }
                AppAnalytics current = AppAnalytics.instance;
                if (current == null) {
                    Intrinsics.a();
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

    public final void logEvent(String str, Bundle bundle) {
        if (str == null) {
            Intrinsics.a("key");
            throw null;
        }
        // Removes all spaces from the event name, e.g. "new user" becomes "newuser".
        String eventName = StringsKt.a(str, " ", "", false, 4);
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
            Intrinsics.a("key");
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
        Intrinsics.a();
        throw null;
    }

    public final void logParamEvent(String str, String str2, String str3) {
        if (str == null) {
            Intrinsics.a("key");
            throw null;
        }
        if (str2 == null) {
            Intrinsics.a("name");
            throw null;
        }
        if (str3 == null) {
            Intrinsics.a("param");
            throw null;
        }
        // Spaces are stripped here, and logEvent strips them again, which has no further effect.
        // The bundle holds exactly one string entry, name -> param.
        String eventName = StringsKt.a(str, " ", "", false, 4);
        Bundle bundle = new Bundle();
        bundle.putString(str2, str3);
        logEvent(eventName, bundle);
    }

    public static final AppAnalytics getInstance() {
        return companion.getInstance();
    }
}
