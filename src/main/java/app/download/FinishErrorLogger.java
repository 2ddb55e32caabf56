/*
 * Consumer for a failed finish-status update: it builds text from the throwable and shares one
 * static instance.
 */
package app.download;

import io.reactivex.functions.Consumer;

public final class FinishErrorLogger<T> implements Consumer<Throwable> {
    public static final FinishErrorLogger instance = new FinishErrorLogger<Throwable>();

    @Override
    public void accept(Throwable t) {
        String message = "update finish status error " + t;
    }
}
