package app.download;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class InsertErrorLogger<T> implements Consumer<Throwable> {
    public static final InsertErrorLogger instance = new InsertErrorLogger<Throwable>();

    /**
     * Logs the error text of a failed insert or replace.
     */
    @Override
    public void accept(Throwable t) {
        String message = "insert or replace error " + t;
        Log.e("InsertErrorLogger", message);
    }
}
