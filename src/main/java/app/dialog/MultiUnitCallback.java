/*
 * A Kotlin no-argument function object with six shared instances, ZERO through FIVE, one per
 * variant; invoke returns Unit.INSTANCE for each of them and does nothing else.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MultiUnitCallback extends Lambda implements Function0 {
    public static final MultiUnitCallback ZERO=new MultiUnitCallback(0);
    public static final MultiUnitCallback ONE=new MultiUnitCallback(1);
    public static final MultiUnitCallback TWO=new MultiUnitCallback(2);
    public static final MultiUnitCallback THREE=new MultiUnitCallback(3);
    public static final MultiUnitCallback FOUR=new MultiUnitCallback(4);
    public static final MultiUnitCallback FIVE=new MultiUnitCallback(5);

    /**
     * Selects the switch case in invoke: only 0 through 5 return normally, so new
     * MultiUnitCallback(6).invoke() would fall to the default branch.
     */
    public final int variant;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            // Throwing null here raises a NullPointerException for any variant outside 0 to 5.
            default:
                throw null;
        }
    }
    public MultiUnitCallback(int variant) {
        super(0);this.variant = variant;
    }
}
