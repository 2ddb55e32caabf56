package app.player.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/**
 * The app's language and volume helpers. The chosen language is kept as an index into
 * StorageConfig's supported locales under "language_select" in the "settings" preferences; 0 means
 * the device's own language.
 */
public final class Utils {
    private static Utils instance;

    private final Context context;
    private final SharedPreferences preferences;

    private Utils(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** The helper of the application; before the application is set up, of the context given. */
    public static synchronized Utils getInstance(Context context) {
        // getApplicationContext can be null while the application is still being created; the
        // given context stands in until then.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        // A new helper is made whenever the application context differs, so the helper always
        // reads the preferences of the context it was last given.
        if (instance == null || instance.context != appContext) {
            instance = new Utils(appContext);
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public int getLanguageIndex() {
        return preferences.getInt("language_select", 0);
    }

    /** The device's language, whatever the app has chosen. */
    public static Locale getDefaultLocale() {
        // Resources.getSystem keeps the device configuration, which setLocale on the app's
        // resources does not touch.
        return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
    }

    /**
     * Makes the locale the default and puts it into the context's resources; returns that context.
     * A null locale leaves everything as it is.
     */
    public static Context setLocale(Context context, Locale locale) {
        if (locale == null) {
            return context;
        }
        // Also sets the JVM default, so Locale-based formatting and LocaleHelper.currentLanguage
        // follow the chosen language.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Works on a copy; the resources change only through updateConfiguration.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        // Layout direction follows the locale, so right-to-left languages mirror the screens.
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context;
    }

    /** Puts the locale into the application's resources, for the screens opened from now on. */
    public static void applyLocale(Context context, Locale locale) {
        Context appContext = context.getApplicationContext();
        setLocale(appContext != null ? appContext : context, locale);
    }

    /** A context over the given one that shows the locale (for a screen's base context). */
    public static Context wrapContext(Context context, Locale locale) {
        if (locale == null) {
            return context;
        }
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        // The given context's resources stay as they are; only the returned context shows the
        // locale.
        return context.createConfigurationContext(config);
    }

    /** The highest music volume of the device. */
    public static int getMaxVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
