/*
 * Builds its delegate lazily from the constructor arguments the first time a writable database is
 * requested, then forwards writes, close and write-ahead-logging changes to it. The logging flag
 * is cached in a field, so a value set before the delegate exists is applied when it is built.
 * Close does nothing if the delegate was never created.
 */
package app.database

import android.content.Context
import app.keyboard.action.GuardedAction
import config.SqlDatabase
import config.SqlOpenHelper

class SqliteOpenHelperWrapper(
    val context: Context,
    val databaseName: String?,
    val callback: GuardedAction,
    val useNoBackupDirectory: Boolean,
    val allowDataLossOnRecovery: Boolean
) : SqlOpenHelper {

    /**
     * Reads writeAheadLoggingEnabled at creation time, so the last value set beforehand carries
     * over.
     */
    val delegate = lazy {
        androidx.sqlite.db.framework.a_2(
            context, databaseName, callback,
            useNoBackupDirectory,
            allowDataLossOnRecovery
        ).also { it.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled) }
    }

    override fun getWritableDatabase(): SqlDatabase = delegate.value.a(true)

    override fun close() {
        if (delegate.isInitialized()) {
            delegate.value.close()
        }
    }

    private var writeAheadLoggingEnabled = false

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        if (delegate.isInitialized()) {
            delegate.value.setWriteAheadLoggingEnabled(enabled)
        }
        writeAheadLoggingEnabled = enabled
    }
}
