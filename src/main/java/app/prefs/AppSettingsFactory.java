/*
 * Dagger factory that builds a new AppSettings from the provider's SharedPreferences on every get,
 * so each call yields a separate instance over the same preferences.
 */
package app.prefs;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSettingsFactory implements Factory<AppSettings> {
  public final Provider<SharedPreferences> preferences;

  public AppSettingsFactory(Provider<SharedPreferences> preferences) {
    this.preferences = preferences;
  }

  @Override
  public AppSettings get() {
    return new AppSettings(preferences.get());
  }
}
