package app.rating;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

/** Layout ids used by RateDialog. */
public final class LayoutRes {
  /** The five-star dialog: stars, mood text, reason text and the rate-now / later buttons. */
  public static final int dialog_five_star = R.layout.dialog_five_star;
}
