package app.model;

import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonConfig {
  public final int textRes;
  public final Function0<Unit> callback;

  public ButtonConfig(Drawable drawable, int res, int textRes, boolean sortOthers, Function0 callback, int defaults) {
    // bit flags marking which arguments were left at their defaults
    int drawableDefault = defaults & 1;
    // Flags 1, 2 and 8 are read but never used; only textRes and callback are stored.
    int resDefault = defaults & 2;
    int sortOthersDefault = defaults & 8;

    // A null callback is rejected by handing the parameter name to Intrinsics, which throws.
    if (callback == null) {
      Intrinsics.checkNotNullParameter(callback, "onClick");
      throw null;
    }

    this.textRes = textRes;
    this.callback = callback;
  }
}
