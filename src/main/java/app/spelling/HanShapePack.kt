/*
 * Loads a serializable Han shape-based language pack by locating an SQLite file in the pack
 * directory and holding it open read-only in hanShapeBasedSQLiteDatabase until unload closes it.
 * Both load and unload work on the same monitor (this) to change the unloaded flag and the
 * database handle. The open step re-checks unloaded inside the lock, so an unload that lands after
 * load starts keeps the database from being reopened.
 */
package app.spelling

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.syrono.ai.keyboard.App
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import logging.DebugLogger
import packs.ChatMessage
import packs.NoteDraft
import java.io.File

@Serializable
class HanShapePack(
    override val meta: NoteDraft,
    val dependencies: List<String>? = null,
    override val items: List<DropsContentChecker> = emptyList(),
    private val _hanShapeBasedSQLite: String? = null,
) : ChatMessage() {

    override val unsupported
        get() = TODO("LOL LMAO")

    val itemList get() = items

    override fun load(context: Context, file: File) {
        synchronized(this) {
            unloaded = false
        }
        // When packDirectory() gives null, nothing is opened and load returns after logging.
        val file = packDirectory()?.let { File(it, _hanShapeBasedSQLite ?: "han.sqlite3") }
        if (file == null) {
            if (DebugLogger.shouldLog(Int.MIN_VALUE, 1)) {
                DebugLogger.log(1, "Han shape-based language pack not found or loaded")
            }
            return
        }
        val path = file.path
        val comment = _hanShapeBasedSQLite
        // Example: an existing file gives OPEN; a file named in _hanShapeBasedSQLite but absent
        // gives MISSING and is logged; an absent default "han.sqlite3" gives SKIP.
        when {
            file.isFile -> LookupStatus.OPEN
            comment != null -> LookupStatus.MISSING
            else -> LookupStatus.SKIP
        }.also {
            when (it) {
                LookupStatus.SKIP -> {
                }

                LookupStatus.MISSING -> {
                    if (DebugLogger.shouldLog(Int.MIN_VALUE, 1)) {
                        DebugLogger.log(1, "Han shape-based database declared but not in the pack: path=$path")
                    }
                }

                LookupStatus.OPEN -> synchronized(this) {
                    // An unload that ran after the flag was cleared above wins, and the database
                    // stays closed.
                    if (!unloaded) {
                        try {
                            // Closing the earlier handle first keeps a repeated load from leaving
                            // a second connection open.
                            hanShapeBasedSQLiteDatabase?.takeIf { it.isOpen }?.close()
                            hanShapeBasedSQLiteDatabase = SQLiteDatabase.openDatabase(
                                path, null, SQLiteDatabase.OPEN_READONLY
                            )
                        } catch (e: SQLiteException) {
                            if (DebugLogger.shouldLog(Int.MIN_VALUE, 1)) {
                                DebugLogger.log(1, "SQLiteException in openDatabase: path=$path, error='$e'")
                            }
                        }
                    }
                }
            }
        }
    }

    @Synchronized
    override fun unload(context: App, file: File) {
        // Set before closing, under the same lock as load, so a load waiting for the lock sees it
        // and does not reopen.
        unloaded = true
        hanShapeBasedSQLiteDatabase?.takeIf { it.isOpen }?.close()
        hanShapeBasedSQLiteDatabase = null
    }

    @Transient
    private var unloaded = false

    /**
     * Not serialized; volatile so callers reading outside the lock see the latest handle or null.
     */
    @Transient
    @Volatile
    var hanShapeBasedSQLiteDatabase: SQLiteDatabase? = null
        private set

}
