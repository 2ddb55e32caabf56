/*
 * A LinearLayout that shows a five-star rating, rebuilding its child image views from a selected
 * and an unselected star drawable on each setRating call.
 */
package polaris.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.res.Drawables;

public class StarLevelLayoutView extends LinearLayout {
    /**
     * Used when the view is inflated from XML; it passes a default style of 0 to the
     * three-argument constructor.
     */
    public StarLevelLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public StarLevelLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows five star images, the first `rating` of them selected; 0 shows all five selected.
     * Each call replaces the stars shown before.
     */
    public void setRating(int rating) {
        removeAllViews();
        if (rating == 0) {
            rating = 5;
        }

        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Example: a rating of 3 gives three selected stars and then two unselected ones. Any
            // rating above 5 selects all five, and a negative one selects none.
            if (i < rating) {
                star.setImageResource(Drawables.star_sel);
            } else {
                star.setImageResource(Drawables.star_nor);
            }
            addView(star, params);
        }
    }
}
