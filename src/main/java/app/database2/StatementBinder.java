package app.database2;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds the post columns into a SupportSQLiteStatement by position (1-based), under the short
 * names the statement adapters in PostDao_Impl use: a(i) binds NULL, a(i, text) a string and
 * a(i, number) an integer.
 */
final class StatementBinder {
    private final SupportSQLiteStatement statement;

    StatementBinder(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    void a(int index) {
        statement.bindNull(index);
    }

    void a(int index, String value) {
        statement.bindString(index, value);
    }

    void a(int index, long value) {
        statement.bindLong(index, value);
    }
}
