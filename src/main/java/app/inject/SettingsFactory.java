package app.inject;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SettingsFactory implements Factory<SharedPreferences> {
  public final AppModule module;

  public SettingsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
     // Opens the "settings" preferences file in private mode. The AppSettings delegates
     // read from this file.
     SharedPreferences sharedPreferences = module.app.getSharedPreferences("settings", Context.MODE_PRIVATE);
    Preconditions.checkNotNull(sharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
    return sharedPreferences;
  }
}
