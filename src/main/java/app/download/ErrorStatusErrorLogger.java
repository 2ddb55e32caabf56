package app.download;

import p.a.t.b;

public final class ErrorStatusErrorLogger<T> implements b<Throwable> {
    public static final ErrorStatusErrorLogger instance = new ErrorStatusErrorLogger<Throwable>();

    /**
     * Builds the error text for a failed update-error.
     */
    @Override
    public void a(Throwable t) {
        String message = "update error status error " + t;
    }
}
