/*
 * Ignores which button and dialog fired and calls perform(0) on the handler, pairing with
 * CancelClickListener's 1; a null handler makes the click do nothing.
 */
package app.dialog;

import android.content.DialogInterface;

/**
 * 将点击转发给handler的listener，action为0
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final DialogAction handler;

    public ConfirmClickListener(DialogAction handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.handler != null) {
            this.handler.perform(0);
        }
    }
}
