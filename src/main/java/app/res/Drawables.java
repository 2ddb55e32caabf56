package app.res;

/**
 * Drawables of the ad views: the selected and empty stars of the rating row.
 */
public final class Drawables {
    /**
     * Platform star drawables; no app resource is needed for them.
     */
    public static final int star_sel = android.R.drawable.star_on;
    public static final int star_nor = android.R.drawable.star_off;

    private Drawables() {
    }
}
