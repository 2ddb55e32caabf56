package app.download;

import p.a.t.b;

public final class FinishErrorLogger<T> implements b<Throwable> {
    public static final FinishErrorLogger instance = new FinishErrorLogger<Throwable>();

    /**
     * Builds the error text for a failed update-finish.
     */
    @Override
    public void a(Throwable t) {
        String message = "update finish status error " + t;
    }
}
