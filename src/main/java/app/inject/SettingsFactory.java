package app.inject;

import android.content.SharedPreferences;

import k.v.DialogUtils;

import m.b.Factory;

public final class SettingsFactory implements Factory {
  public final AppModule module;

  public SettingsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
     // Opens the "settings" preferences file with mode 0 (MODE_PRIVATE). The AppSettings delegates
     // read from this file.
     SharedPreferences sharedPreferences = module.app.getSharedPreferences("settings", 0);
    DialogUtils.checkNotNull(sharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
    return sharedPreferences;
  }
}
