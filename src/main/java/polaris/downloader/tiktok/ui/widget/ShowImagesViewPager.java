/*
 * A ViewPager that answers false (do not intercept) when the base touch-interception check throws
 * IllegalArgumentException, so the event goes on to the child views instead of crashing.
 */
package polaris.downloader.tiktok.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class ShowImagesViewPager extends ViewPager {
    public ShowImagesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }
}
