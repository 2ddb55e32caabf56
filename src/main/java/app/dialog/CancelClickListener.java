/*
 * Ignores which button and dialog fired and calls perform(1) on the handler, pairing with
 * ConfirmClickListener's 0; a null handler makes the click do nothing.
 */
package app.dialog;

import android.content.DialogInterface;

/**
 * 将点击转发给handler的listener，action为1
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final DialogAction handler;

    public CancelClickListener(DialogAction handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.handler != null) {
            this.handler.perform(1);
        }
    }
}
