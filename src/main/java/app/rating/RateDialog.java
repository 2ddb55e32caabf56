/*
 * Builds and shows a five-star rating dialog and routes its outcome to a RateListener. showDialog
 * inflates the layout, stores its views in fields, and wires both buttons to this object's
 * onClick. It also wires the rating bar to a listener that updates a label, then shows the dialog
 * and calls onShow unless the activity is finishing. onClick reads those same fields, so it relies
 * on showDialog having run first. Any exception while building or showing the dialog is swallowed,
 * and then nothing is shown.
 */
package app.rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import kotlin.jvm.internal.Intrinsics;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

public final class RateDialog implements View.OnClickListener {
  public final Activity context;
  public Button later;
  public LinearLayout desc;
  public TextView mode;
  public TextView rateReason;
  public Button rateNow;
  public MaterialRatingBar rate;
  /**
   * Null until showDialog builds it; onClick dismisses it after either button press.
   */
  public AlertDialog dialog;
  /**
   * Stored by showDialog so onClick can reach it; onClick skips the callback while it is null.
   */
  public RateListener listener;
  /**
   * A null activity is rejected: Intrinsics.checkNotNullParameter throws for a null argument, so
   * the throw null after it is never reached.
   */
  public RateDialog(Activity context) {
    if (context == null) {
      Intrinsics.checkNotNullParameter(context, "mContext");
      throw null;
    }

    this.context = context;
  }
  /**
   * res is a string resource shown as the reason for asking; the listener is stored first so
   * button clicks can report to it.
   */
  public final void showDialog(int res, RateListener listener) {
    if (listener == null) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      throw null;
    }

    // Everything below runs inside a catch-all, so a failure at any step leaves the dialog
    // unshown, while fields assigned before the failure keep their values.
    try {
      this.listener = listener;
      // Inflated with no parent; the view is attached later through setView on the AlertDialog.
      View dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_five_star, null, false);
      this.rateNow = dialogView.findViewById(IdRes.ratenow);
      Button button = this.rateNow;
      if (button == null) {
        // Each lookup is null-checked; a missing view throws here, the outer catch swallows it,
        // and no dialog appears.
        Intrinsics.throwNpe();
        throw null;
      }

      button.setOnClickListener(this);
      this.later = dialogView.findViewById(IdRes.later);
      button = this.later;
      if (button == null) {
        Intrinsics.throwNpe();
        throw null;
      }

      button.setOnClickListener(this);
      this.desc = dialogView.findViewById(IdRes.desc);
      this.mode = dialogView.findViewById(IdRes.mode);
      this.rateReason = dialogView.findViewById(IdRes.rate_reason);
      TextView reasonText = this.rateReason;
      if (reasonText == null) {
        Intrinsics.throwNpe();
        throw null;
      }

      reasonText.setText(res);
      this.rate = dialogView.findViewById(IdRes.rate);

      MaterialRatingBar rateBar = this.rate;
      if (rateBar == null) {
        Intrinsics.throwNpe();
        throw null;
      }
      // A rating change hides the description, enables and recolours Rate Now, and sets the
      // label's text and colour from the star count.
      rateBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
        public final void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
          LinearLayout desc = RateDialog.this.desc;
          if (desc == null) {
            Intrinsics.throwNpe();
            throw null;
          }

          desc.setVisibility(View.GONE);
          Button rateNow = RateDialog.this.rateNow;
          if (rateNow == null) {
            Intrinsics.throwNpe();
            throw null;
          }

          rateNow.setEnabled(true);
          rateNow = RateDialog.this.rateNow;
          if (rateNow == null) {
            Intrinsics.throwNpe();
            throw null;
          }

          rateNow.setTextColor(RateDialog.this.context.getResources().getColor(ColorRes.accent_color));
          TextView mode;
          // The float rating is truncated, so 3.5 becomes 3 and shows the okay label; any value
          // outside 1 to 5 leaves the label as it was.
          switch ((int)rating) {
            case 1:
              mode = RateDialog.this.mode;
              if (mode == null) {
                Intrinsics.throwNpe();
                throw null;
              }

              mode.setText(R.string.hateit);
              mode = RateDialog.this.mode;
              if (mode == null) {
                Intrinsics.throwNpe();
                throw null;
              }

              mode.setTextColor(RateDialog.this.context.getResources().getColor(ColorRes.light_middle_pink));
              break;
            case 2:
              mode = RateDialog.this.mode;
              if (mode == null) {
                Intrinsics.throwNpe();
                throw null;
              }

              mode.setText(R.string.dislikeit);
              mode = RateDialog.this.mode;
              if (mode == null) {
                Intrinsics.throwNpe();
                throw null;
              }

              mode.setTextColor(RateDialog.this.context.getResources().getColor(ColorRes.light_pink));
              break;
            case 3:
              mode = RateDialog.this.mode;
              if (mode == null) {
                Intrinsics.throwNpe();
                throw null;
              }

              mode.setText(R.string.okay);
              mode = RateDialog.this.mode;
              if (mode == null) {
                Intrinsics.throwNpe();
                throw null;
              }

              mode.setTextColor(RateDialog.this.context.getResources().getColor(ColorRes.light_orange));
              break;
            case 4:
              mode = RateDialog.this.mode;
              if (mode == null) {
                Intrinsics.throwNpe();
                throw null;
              }

              mode.setText(R.string.likeit);
              mode = RateDialog.this.mode;
              if (mode == null) {
                Intrinsics.throwNpe();
                throw null;
              }

              mode.setTextColor(RateDialog.this.context.getResources().getColor(ColorRes.light_green));
              break;
            case 5:
              mode = RateDialog.this.mode;
              if (mode == null) {
                Intrinsics.throwNpe();
                throw null;
              }

              mode.setText(R.string.loveit);
              mode = RateDialog.this.mode;
              if (mode == null) {
                Intrinsics.throwNpe();
                throw null;
              }

              mode.setTextColor(RateDialog.this.context.getResources().getColor(ColorRes.middle_green));
          }

        }
      });
      // Built with no buttons of its own; the only actions are the two inflated buttons handled in
      // onClick.
      this.dialog = (new AlertDialog.Builder(this.context)).create();
      AlertDialog shownDialog = this.dialog;
      if (shownDialog == null) {
        Intrinsics.throwNpe();
        throw null;
      }

      shownDialog.setView(dialogView);
      shownDialog = this.dialog;
      if (shownDialog == null) {
        Intrinsics.throwNpe();
        throw null;
      }

      // Taps outside the dialog do not dismiss it; this call does not change how the back key
      // behaves.
      shownDialog.setCanceledOnTouchOutside(false);
      // Skipped for a finishing activity, in which case onShow is not called either.
      if (!this.context.isFinishing()) {
        shownDialog = this.dialog;
        if (shownDialog == null) {
          Intrinsics.throwNpe();
          throw null;
        }

        shownDialog.show();
        listener.onShow();
      }
    } catch (Exception ignored) {
    }

  }
  @Override
  public void onClick(View v) {
    if (v == null) {
      Intrinsics.checkNotNullParameter(v, "v");
      throw null;
    }

    // Later and Rate Now both dismiss the dialog and differ only in which callback runs; clicks on
    // any other view do nothing.
    if (v.getId() == IdRes.later) {
      RateListener listener = this.listener;
      if (listener != null) {
        listener.onLater();
      }

      AlertDialog dialog = this.dialog;
      if (dialog == null) {
        Intrinsics.throwNpe();
        throw null;
      }

      dialog.dismiss();
    } else if (v.getId() == IdRes.ratenow) {
      RateListener listener = this.listener;
      if (listener != null) {
        RatingBar ratingBar = this.rate;
        if (ratingBar == null) {
          Intrinsics.throwNpe();
          throw null;
        }
        // The rating is passed as the bar's integer progress rather than its float rating.
        listener.onRate(ratingBar.getProgress());
      }

      AlertDialog dialog = this.dialog;
      if (dialog == null) {
        Intrinsics.throwNpe();
        throw null;
      }

      dialog.dismiss();
    }

  }

  /**
   * Callbacks from the dialog: onShow after it appears, onLater when Later is pressed, and onRate
   * with the bar's progress when Rate Now is pressed.
   */
  public interface RateListener {
    void onLater();

    void onRate(int progress);

    void onShow();
  }
}
