package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The do-nothing callbacks of a dialog whose cancel button and dismissal need no action (the
 * settings and main screen feedback dialogs). They are MultiUnitCallback's shared instances.
 */
public final class DialogListeners {
    /** The cancel button: closing the dialog is all it does. */
    @SuppressWarnings("unchecked")
    public static final Function0<Unit> CANCEL = MultiUnitCallback.TWO;
    /** Dismissal by back key or outside touch. */
    @SuppressWarnings("unchecked")
    public static final Function0<Unit> DISMISS = MultiUnitCallback.THREE;

    /**
     * Never instantiated. Both fields point to shared MultiUnitCallback constants, so every dialog
     * using them gets the same objects.
     */
    private DialogListeners() {
    }
}
