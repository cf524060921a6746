/*
 * Closable factory that supplies the writable SqlDatabase and toggles write-ahead logging.
 */
package config;

import java.io.Closeable;

public interface SqlOpenHelper extends Closeable, AutoCloseable {

	SqlDatabase getWritableDatabase();

	void setWriteAheadLoggingEnabled(boolean wal);
}
