/*
 * A Kotlin no-argument function object whose invoke does nothing but return Unit.INSTANCE; ZERO
 * and ONE are shared instances that differ only in kind.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyCallback extends Lambda implements Function0 {
    public static final EmptyCallback ZERO=new EmptyCallback(0);
    public static final EmptyCallback ONE=new EmptyCallback(1);
    public final int kind;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 or 1 reaches this branch, where throwing null raises a
                // NullPointerException.
                throw null;
        }
    }

    public EmptyCallback(int kind) {
        super(0);this.kind=kind;
    }
}
