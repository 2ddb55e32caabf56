package app.prefs;

import android.content.SharedPreferences;

import m.b.Factory;

import q.a.Provider;

public final class AppSettingsFactory implements Factory {
  public final Provider<SharedPreferences> preferences;

  public AppSettingsFactory(Provider<SharedPreferences> preferences) {
    this.preferences = preferences;
  }

  @Override
  public Object get() {
    // Builds a new AppSettings on every get(), each with fresh delegates over the provided
    // preferences.
    return new AppSettings(preferences.get());
  }
}
