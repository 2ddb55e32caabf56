/*
 * Consumer for a failed error-status update: it builds text from the throwable and shares one
 * static instance.
 */
package app.download;

import io.reactivex.functions.Consumer;

public final class ErrorStatusErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorStatusErrorLogger instance = new ErrorStatusErrorLogger<Throwable>();

    @Override
    public void accept(Throwable t) {
        String message = "update error status error " + t;
    }
}
