/*
 * Consumer for the result of a finish-status update: it builds text from the Integer and shares
 * one static instance.
 */
package app.download;

import io.reactivex.functions.Consumer;

public final class FinishStatusLogger<T> implements Consumer<Integer> {
    public static final FinishStatusLogger instance = new FinishStatusLogger<Integer>();

    @Override
    public void accept(Integer status) {
        String message = "update finish status " + status;
    }
}
