package app.download;

import p.a.t.b;

public final class InsertSuccessLogger<T> implements b<Long> {
    public static final InsertSuccessLogger instance = new InsertSuccessLogger<Long>();

    /**
     * Builds the text for the inserted or replaced row id.
     */
    @Override
    public void a(Long row) {
        String message = "insert or replace to database, id " + row;
    }
}
