package app.util;

import android.content.Context;

import java.util.Locale;

/** The user's country and language as the analytics and the menus need them. */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    /** The mobile country code of the SIM, 0 when there is none. */
    public static int getCountryMcc(Context context) {
        // Read from the resources' configuration on each call.
        return context.getResources().getConfiguration().mcc;
    }

    /** The language code of the locale in use, e.g. "en" or "ar". */
    public static String currentLanguage() {
        // Follows Locale.setDefault, so after Utils.setLocale this is the chosen language, not the
        // device's.
        return Locale.getDefault().getLanguage();
    }
}
