package polaris.ad.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import app.res.Drawables;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import polaris.downloader.tiktok.AppTestBase;

public class StarLevelLayoutViewTest extends AppTestBase {

    private static int selected(StarLevelLayoutView stars) {
        int count = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            ImageView star = (ImageView) stars.getChildAt(i);
            // A star counts as selected when its drawable was created from Drawables.star_sel; the
            // shadow records which resource id that was.
            if (shadowOf(star.getDrawable()).getCreatedFromResId() == Drawables.star_sel) count++;
        }
        return count;
    }

    @Test
    public void ratingShowsFiveStarsAndReplacesTheLastOne() {
        StarLevelLayoutView stars = new StarLevelLayoutView(RuntimeEnvironment.getApplication(), null);
        // After each setRating the view still has exactly five children, so a second call replaces
        // the stars instead of adding more.
        stars.setRating(4);
        assertEquals(5, stars.getChildCount());
        assertEquals(4, selected(stars));
        stars.setRating(0); // no rating shows five selected stars
        assertEquals(5, stars.getChildCount());
        assertEquals(5, selected(stars));
    }
}
