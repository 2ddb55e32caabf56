package app.model;

import android.graphics.drawable.Drawable;

import r.k_2;
import r.o.b.a_2;
import r.o.c.i;

public final class ButtonConfig {
  public final int count;
  public final a_2<k_2> callback;

  public ButtonConfig(Drawable drawable, int res, int count, boolean sortOthers, a_2 callback, int defaults) {
    // bit flags marking which arguments were left at their defaults
    int drawableDefault = defaults & 1;
    // Flags 1, 2 and 8 are read but never used; only count and callback are stored.
    int resDefault = defaults & 2;
    int sortOthersDefault = defaults & 8;

    // A null callback is rejected by handing the parameter name to i.a and then throwing.
    if (callback == null) {
      i.a("onClick");
      throw null;
    }

    this.count = count;
    this.callback = callback;
  }
}
