package app.prefs;

import android.content.SharedPreferences;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * The preference delegates AppSettings is built from: each reads and writes one key of the given
 * preferences, answering the default while the key is absent. Writes are applied at once to the
 * in-memory preferences and saved to disk in the background.
 */
public final class PreferenceDelegates {
    private PreferenceDelegates() {
    }

    /**
     * Every getter throws ClassCastException when the key already holds a value of another type.
     */
    public static ReadWriteProperty<Object, Boolean> booleanPreference(SharedPreferences preferences, String key, final boolean defaultValue) {
        return new Preference<Boolean>(preferences, key) {
            @Override
            Boolean read() {
                return preferences.getBoolean(key, defaultValue);
            }

            @Override
            void write(SharedPreferences.Editor editor, Boolean value) {
                // The Boolean is unboxed here; a null value throws NullPointerException.
                editor.putBoolean(key, value);
            }
        };
    }

    public static ReadWriteProperty<Object, Long> longPreference(SharedPreferences preferences, String key, final long defaultValue) {
        return new Preference<Long>(preferences, key) {
            @Override
            Long read() {
                return preferences.getLong(key, defaultValue);
            }

            @Override
            void write(SharedPreferences.Editor editor, Long value) {
                // Unboxed like the Boolean; null is not allowed.
                editor.putLong(key, value);
            }
        };
    }

    public static ReadWriteProperty<Object, Integer> intPreference(SharedPreferences preferences, String key, final int defaultValue) {
        return new Preference<Integer>(preferences, key) {
            @Override
            Integer read() {
                return preferences.getInt(key, defaultValue);
            }

            @Override
            void write(SharedPreferences.Editor editor, Integer value) {
                editor.putInt(key, value);
            }
        };
    }

    public static ReadWriteProperty<Object, String> stringPreference(SharedPreferences preferences, String key, final String defaultValue) {
        return new Preference<String>(preferences, key) {
            @Override
            String read() {
                return preferences.getString(key, defaultValue);
            }

            @Override
            void write(SharedPreferences.Editor editor, String value) {
                // Writing null removes the key, so the next read answers the default.
                editor.putString(key, value);
            }
        };
    }

    /** One key of the preferences; the property passed in is not needed, the key names the value. */
    abstract static class Preference<V> implements ReadWriteProperty<Object, V> {
        final SharedPreferences preferences;
        final String key;

        Preference(SharedPreferences preferences, String key) {
            this.preferences = preferences;
            this.key = key;
        }

        /**
         * Called on every get and nothing is cached here, so values written elsewhere to the same
         * preferences are seen.
         */
        abstract V read();

        abstract void write(SharedPreferences.Editor editor, V value);

        @Override
        public V getValue(Object thisRef, KProperty<?> property) {
            return read();
        }

        @Override
        public void setValue(Object thisRef, KProperty<?> property, V value) {
            // A new editor for each set, so every write is saved on its own.
            SharedPreferences.Editor editor = preferences.edit();
            write(editor, value);
            // apply, not commit: it returns at once and later reads see the value, but a failed
            // disk write is not reported.
            editor.apply();
        }
    }
}
