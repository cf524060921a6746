/*
 * Adapts an Android SQLiteProgram to SqlBindable by forwarding each bind and close call to the
 * wrapped program.
 */
package app.database

import android.database.sqlite.SQLiteProgram
import config.SqlBindable

open class SqliteProgramWrapper(val delegate: SQLiteProgram) : SqlBindable {

    /**
     * The interface takes the value first here, while SQLiteProgram takes the index first, so the
     * arguments are swapped.
     */
    override fun bindBlob(value: ByteArray, index: Int) {
        delegate.bindBlob(index, value)
    }

    override fun bindNull(index: Int) {
        delegate.bindNull(index)
    }

    override fun close() {
        delegate.close()
    }

    override fun bindString(index: Int, value: String) {
        delegate.bindString(index, value)
    }

    override fun bindDouble(index: Int, value: Double) {
        delegate.bindDouble(index, value)
    }

    override fun bindLong(index: Int, value: Long) {
        delegate.bindLong(index, value)
    }
}
