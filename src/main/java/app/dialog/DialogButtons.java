package app.dialog;

import android.content.DialogInterface;

/**
 * Button listeners of plain alert dialogs (the settings disclaimer).
 */
public final class DialogButtons {
    /** Closes the dialog and does nothing else. */
    public static final DialogInterface.OnClickListener DISMISS = (dialog, which) -> dialog.dismiss();

    /**
     * Never instantiated; the class only holds the shared DISMISS listener.
     */
    private DialogButtons() {
    }
}
