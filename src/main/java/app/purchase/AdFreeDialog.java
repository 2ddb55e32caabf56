/*
 * Shows an upgrade dialog with a current price and an original price, and routes its two buttons
 * back through one click handler. show builds the view, fills in both prices, wires both buttons
 * to this instance, and displays the dialog only while the activity is still running, logging a
 * show event. A buy click dismisses the dialog and starts a new BillingManager connection. A
 * cancel click only dismisses it. Each click logs its own analytics event through a single shared
 * call.
 */
package app.purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.analytics.AppAnalytics;

import kotlin.jvm.internal.Intrinsics;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

public final class AdFreeDialog implements View.OnClickListener{
    /**
     * Owner of the dialog, used for inflation, for the dialog builder and for the finishing check,
     * and handed to BillingManager on a buy click.
     */
    public final Activity activity;
    /**
     * Replaced on each show call, so onClick dismisses whichever dialog was created last.
     */
    public AlertDialog dialog;
    public TextView cancelButton,buyButton,originPrice,price;

    public AdFreeDialog(Activity mContext) {
        // Intrinsics throws for the null argument, so the following throw null is never reached
        // and activity is always non-null after construction.
        if (mContext == null) {
            Intrinsics.checkNotNullParameter(mContext, "mContext");
            throw null;
        }
        activity = mContext;
    }

    public final void show(String price, String origin) {
        if (price == null) {
            Intrinsics.checkNotNullParameter(price, "price");
            throw null;
        }
        if (origin == null) {
            Intrinsics.checkNotNullParameter(origin, "origin");
            throw null;
        }
        // Inflated with no parent; the AlertDialog becomes the container through setView below.
        View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.c8, null, false);
        this.originPrice = dialogView.findViewById(R.id.hu);
        this.price = dialogView.findViewById(R.id.im);

        // Each lookup may return null if the id is absent from the layout, so every use is guarded
        // and a missing view is simply skipped.
        TextView textView = this.originPrice;
        if (null != textView) {
            textView.setText((CharSequence)origin);
        }

        textView = this.price;
        if (null != textView) {
            textView.setText((CharSequence)price);
        }

        this.buyButton = dialogView.findViewById(R.id.be);
        this.cancelButton = dialogView.findViewById(R.id.bd);
        textView = this.buyButton;
        if (null != textView) {
            // Both buttons share this listener, and onClick tells them apart by view id.
            textView.setOnClickListener((View.OnClickListener)this);
        }

        textView = this.cancelButton;
        if (null != textView) {
            textView.setOnClickListener((View.OnClickListener)this);
        }

        // A new dialog is built on every call; the earlier one is no longer referenced by this
        // instance.
        dialog = (new AlertDialog.Builder(this.activity)).create();
        AlertDialog alertDialog = dialog;
        if (null == alertDialog) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            alertDialog.setView(dialogView);
            alertDialog = dialog;
            if (null == alertDialog) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                // Touches outside the dialog do not close it; the buttons are the intended way
                // out, and the back-key behaviour stays at the builder default.
                alertDialog.setCanceledOnTouchOutside(false);
                Activity currentActivity = this.activity;
                if (null != currentActivity) {
                    // Showing a dialog on a finishing activity can throw a window error, so in
                    // that case nothing is shown and no show event is logged.
                    if (!currentActivity.isFinishing()) {
                        alertDialog = dialog;
                        if (null == alertDialog) {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        alertDialog.show();
                        AppAnalytics.logParamEvent(AppAnalytics.companion.getInstance(), "adfree_windows_show",null,2);
                    }
                }

            }
        }
    }

    @Override
    public void onClick(View v){
        // Boxed so that a null view maps to a null id, which falls through to the early return.
        Integer viewId;
        if(v!=null){
            viewId= v.getId();
        }else{
            viewId=null;
        }
        AppAnalytics analytics;
        String eventName;
        // Worked cases: id R.id.be takes the buy branch, R.id.bd takes the cancel branch, and any
        // other id or a null view returns without dismissing or logging.
        if (viewId == null || viewId != R.id.be) {
            if (viewId == null || viewId != R.id.bd) {
                return;
            }
            AlertDialog alertDialog = dialog;
            if (null != alertDialog) {
                alertDialog.dismiss();
            }

            analytics= AppAnalytics.companion.getInstance();
            eventName="adfree_windows_cancel_click";
        }else{
            AlertDialog alertDialog = dialog;
            if (null != alertDialog) {
                alertDialog.dismiss();
            }
            // Passing null means no extra callback runs after setup. BillingManager shows its own
            // loading sheet and launches the purchase once setup succeeds.
            new BillingManager(activity).connect(null);

            analytics= AppAnalytics.companion.getInstance();
            eventName="adfree_windows_buy_click";

        }
        AppAnalytics.logParamEvent(analytics, eventName,null,2);
    }

}
