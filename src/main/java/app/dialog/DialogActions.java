package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The do-nothing callbacks of the ad confirmation dialog (its negative button and its dismissal).
 * They are MultiUnitCallback's shared instances.
 */
public final class DialogActions {
    /**
     * The suppression is needed because MultiUnitCallback implements raw Function0, and it is
     * assigned here to Function0<Unit>.
     */
    @SuppressWarnings("unchecked")
    public static final Function0<Unit> negativeClick = MultiUnitCallback.ZERO;
    @SuppressWarnings("unchecked")
    public static final Function0<Unit> onDismiss = MultiUnitCallback.ONE;

    /**
     * Never instantiated; the class only holds the two shared callbacks.
     */
    private DialogActions() {
    }
}
