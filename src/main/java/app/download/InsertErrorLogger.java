package app.download;

import io.reactivex.functions.Consumer;

public final class InsertErrorLogger<T> implements Consumer<Throwable> {
    public static final InsertErrorLogger instance = new InsertErrorLogger<Throwable>();

    /**
     * Builds the error text for a failed insert or replace.
     */
    @Override
    public void accept(Throwable t) {
        String message = "insert or replace error " + t;
    }
}
