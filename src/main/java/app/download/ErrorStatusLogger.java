package app.download;

import p.a.t.b;

public final class ErrorStatusLogger<T> implements b<Integer> {
    public static final ErrorStatusLogger instance = new ErrorStatusLogger<Integer>();

    /**
     * Builds the status text for an update-error result.
     */
    @Override
    public void a(Integer status) {
        String message = "update error status " + status;
    }
}
