package app.rating;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

/** The mood texts RateDialog shows for one to five stars. */
public final class StringRes {
  public static final int hateit = R.string.hateit;
  public static final int dislikeit = R.string.dislikeit;
  public static final int okay = R.string.okay;
  public static final int likeit = R.string.likeit;
  public static final int loveit = R.string.loveit;
}
