/*
 * Wraps an Android SQLiteStatement, keeping it both in the SqliteProgramWrapper base and in
 * statement, and forwards the two execute calls to it.
 */
package app.database;

import android.database.sqlite.SQLiteStatement;

import config.SqlBindable;

public final class SqliteStatementWrapper extends SqliteProgramWrapper implements SqlBindable {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement sQLiteStatement) {
        super(sQLiteStatement);
        this.statement = sQLiteStatement;
    }

    /**
     * Returns the row ID of the inserted row, or -1 if the insert failed.
     */
    public final long executeInsert() {
        return this.statement.executeInsert();
    }

    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }
}
