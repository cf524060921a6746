/*
 * Closable binding target for SQL arguments. bindBlob takes the value before the index, unlike the
 * other four methods.
 */
package config;

import java.io.Closeable;

public interface SqlBindable extends Closeable {

	void bindBlob(byte[] value, int index);

	void bindDouble(int index, double value);

	void bindLong(int index, long value);

	void bindNull(int index);

	void bindString(int index, String value);
}
