/*
 * Database handle contract covering transaction control, raw and compiled SQL, cursor queries
 * through SqlQuery, open and read-only checks, cache clearing and closing.
 */
package config;

import android.database.Cursor;

import java.io.Closeable;

public interface SqlDatabase extends Closeable {

	void beginTransaction();

	void clearCache();

	void endTransaction();

	void execSql(String query);

	boolean inTransaction();
    public f4.i_2 compileStatement(String sql);

    boolean isOpen();

	boolean isReadOnly();

	Cursor query(SqlQuery query);

	void setTransactionSuccessful();
}
