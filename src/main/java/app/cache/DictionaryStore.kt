/*
 * Keeps one read-only SQLite dictionary for the table descriptor, opened lazily and shared by the
 * lookup paths. lookup calls ensureOpen. When no database is available, it answers with kana-only
 * candidates and starts a PrefetchJob, with the fetching flag keeping to one job at a time; the
 * job installs the file and reopens it. When the database is open, CandidateBuilder is fed with
 * LookupFunction and ConnectionLookup, backed by loadWords and connCosts. The row caches those two
 * fill are emptied whenever the handle is dropped or closed.
 */
package app.cache

import app.langpack.LanguageFile
import app.langpack.LanguageFiles
import app.locale.AppLogger
import app.locale.LogLevel
import app.lookup.ConnectionLookup
import android.database.sqlite.SQLiteDatabase
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DictionaryStore(internal val files: LanguageFiles, private val scope: CoroutineScope) {
    @Volatile private var database: SQLiteDatabase? = null
    /**
     * Holds the files.installs count at which opening last failed or found no file, with -1
     * meaning not yet tried. ensureOpen does not retry while the count is unchanged, so a missing
     * dictionary costs one check per install instead of one per lookup.
     */
    @Volatile internal var checkedAt = -1
    internal val fetching = AtomicBoolean(false)
    internal val table: LanguageFile = defaultTable
    private val wordCache = LruCache2<String, List<Word>>(4096)
    private val connCache = LruCache2<Int, ByteArray>(512)
    /**
     * Set from the meta row conn_scale on each successful open; falls back to 1 when that row is
     * absent, null or not an integer.
     */
    var connScale = 1
        private set
    private val lattice = CandidateFinder(ByteWeigher(this))

    fun lookupReading(reading: String, limit: Int): List<String> = lattice.lookupCandidates(limit, reading)

    @Synchronized fun ensureOpen(): SQLiteDatabase? {
        val open = database
        // A handle closed elsewhere is dropped along with both caches, whose rows came from it,
        // and checkedAt is reset so the reopen below is attempted.
        if (open != null) {
            if (open.isOpen) return open
            database = null
            checkedAt = -1
            wordCache.clear()
            connCache.clear()
        }
        val version = files.installs
        if (checkedAt == version) return null
        val target = files.getInstalledFile(table) ?: run {
            checkedAt = version
            return null
        }
        var opened: SQLiteDatabase? = null
        try {
            // also keeps the handle before the meta query runs, so the catch can still close it if
            // that query throws.
            val db = SQLiteDatabase.openDatabase(target.path, null, SQLiteDatabase.OPEN_READONLY).also { opened = it }
            connScale = db.rawQuery("SELECT value FROM meta WHERE key = 'conn_scale'", null).use { c ->
                if (c.moveToFirst()) c.getString(0)?.toIntOrNull() else null
            } ?: 1
            opened = db
        } catch (cause: Exception) {
            AppLogger.log("KanaKanji", "cannot open ${target.path}: $cause", LogLevel.WARN)
            runCatching { opened?.close() }
            opened = null
            checkedAt = version
        }
        database = opened
        return database
    }

    /**
     * Not synchronized: it reads the volatile handle once and returns an empty map when nothing is
     * open. Every requested code gets an entry, reused from wordCache or queried.
     */
    fun loadWords(codes: Collection<String>): Map<String, List<Word>> {
        val db = database ?: return emptyMap()
        val result = HashMap<String, List<Word>>()
        val missing = ArrayList<String>()
        for (code in codes) {
            wordCache[code]?.let { result[code] = it } ?: missing.add(code)
        }
        // Misses are queried 400 codes at a time to bound the placeholders in each IN list; 450
        // misses run as batches of 400 and 50.
        for (batch in missing.chunked(400)) {
            val grouped = HashMap<String, MutableList<Word>>()
            db.rawQuery(
                "SELECT code, text, lid, rid, cost FROM words WHERE code IN (${batch.joinToString(",") { "?" }})",
                batch.toTypedArray()
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val code = cursor.getString(0) ?: continue
                    // Rows with a null code or a null or empty text are skipped.
                    val text = cursor.getString(1)?.takeIf { it.isNotEmpty() } ?: continue
                    grouped.getOrPut(code) { ArrayList() } +=
                        Word(cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), code, text)
                }
            }
            // Walks the batch rather than the rows, so a code with no rows caches an empty list
            // and is not queried again; the others keep their 10 cheapest entries by ascending
            // cost.
            for (code in batch) {
                val words = (grouped[code] ?: emptyList())
                    .sortedBy { it.cost }.take(10)
                wordCache[code] = words
                result[code] = words
            }
        }
        return result
    }

    @Synchronized fun lookup(limit: Int, composing: String): List<String> {
        if (composing.isEmpty() || limit <= 0) return emptyList()
        val fallback: (String, Int) -> List<String> = { _, _ -> emptyList() }
        val db = ensureOpen()
        if (db == null) {
            val initial = CandidateBuilder.buildCandidates(composing, limit, fallback, fallback, fallback)
            // A job starts only if the handle is still unopened and the compareAndSet wins, so
            // concurrent misses launch one job; the kana-only list is returned without waiting for
            // it.
            if ((database == null || database?.isOpen != true) && fetching.compareAndSet(false, true)) {
                scope.launch { PrefetchJob(this@DictionaryStore).run() }
            }
            return initial
        }
        return try {
            CandidateBuilder.buildCandidates(
                composing, limit,
                lookupWordsExact = LookupFunction(this, 0),
                lookupWordsPrefix = LookupFunction(this, 1),
                lookupWordsConnected = ConnectionLookup(4, this, db)
            )
        } catch (cause: IllegalStateException) {
            // An IllegalStateException falls back to kana-only candidates silently, while any
            // other exception is logged first.
            CandidateBuilder.buildCandidates(composing, limit, fallback, fallback, fallback)
        } catch (cause: Exception) {
            AppLogger.log("KanaKanji", "lookup failed for $composing: $cause", LogLevel.WARN)
            CandidateBuilder.buildCandidates(composing, limit, fallback, fallback, fallback)
        }
    }

    /**
     * Returns null only on a cache miss with no open database; a rid with no row caches an empty
     * array, so it is queried once.
     */
    fun connCosts(rid: Int): ByteArray? {
        connCache[rid]?.let { return it }
        val db = database ?: return null
        val blob = db.rawQuery("SELECT costs FROM conn WHERE rid = ?", arrayOf(rid.toString())).use { c ->
            if (c.moveToFirst()) c.getBlob(0) else null
        } ?: ByteArray(0)
        connCache[rid] = blob
        return blob
    }

    @Synchronized fun close() {
        runCatching { database?.takeIf { it.isOpen }?.close() }
        database = null
        // Resetting checkedAt lets the next ensureOpen try again even for an install count that
        // failed before.
        checkedAt = -1
        wordCache.clear()
        connCache.clear()
    }

    companion object {
        /**
         * Descriptor that files resolves to an installed path and that PrefetchJob fetches.
         */
        internal val defaultTable = LanguageFile(
            version = 4,
            language = "ja",
            name = "kana_kanji",
            sha256 = "0c760a1c50e587b71b960ad09ed4df33c0f701aa9cee31befedae547a918eb6d",
            legacyPaths = listOf("language_misc/ja/kana_kanji_v3.sqlite3")
        )
    }
}
