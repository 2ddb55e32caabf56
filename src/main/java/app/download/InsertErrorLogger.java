package app.download;

import p.a.t.b;

public final class InsertErrorLogger<T> implements b<Throwable> {
    public static final InsertErrorLogger instance = new InsertErrorLogger<Throwable>();

    /**
     * Builds the error text for a failed insert or replace.
     */
    @Override
    public void a(Throwable t) {
        String message = "insert or replace error " + t;
    }
}
