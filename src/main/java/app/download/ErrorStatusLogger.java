/*
 * Consumer for the result of an error-status update: it builds text from the Integer and shares
 * one static instance.
 */
package app.download;

import io.reactivex.functions.Consumer;

public final class ErrorStatusLogger<T> implements Consumer<Integer> {
    public static final ErrorStatusLogger instance = new ErrorStatusLogger<Integer>();

    @Override
    public void accept(Integer status) {
        String message = "update error status " + status;
    }
}
