/*
 * Success consumer for the PostEntity insert subscribed in PostCheckTask: it builds text
 * containing the returned row id.
 */
package app.download;

import io.reactivex.functions.Consumer;

public final class InsertSuccessLogger<T> implements Consumer<Long> {
    public static final InsertSuccessLogger instance = new InsertSuccessLogger<Long>();

    @Override
    public void accept(Long row) {
        String message = "insert or replace to database, id " + row;
    }
}
