package app.download;

import p.a.t.b;

public final class FinishStatusLogger<T> implements b<Integer> {
    public static final FinishStatusLogger instance = new FinishStatusLogger<Integer>();

    /**
     * Builds the status text for an update-finish result.
     */
    @Override
    public void a(Integer status) {
        String message = "update finish status " + status;
    }
}
