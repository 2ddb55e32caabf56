/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), which is not built here: only the
 * members the app calls. There is no ad server, so every load request reports NO_FILL.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The view a native ad's icon is drawn into (may be declared in a layout). */
public class AdIconView extends ImageView {
    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
