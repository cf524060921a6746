package app.lookup

import android.database.sqlite.SQLiteDatabase
import app.cache.DictionaryStore

/**
 * Predictive kana-kanji lookup ([kind] 4): the words of [db] whose reading starts with the typed
 * reading and is longer, cheapest first.
 */
class ConnectionLookup(
    private val kind: Int,
    private val store: DictionaryStore,
    private val db: SQLiteDatabase,
) : (String, Int) -> List<String> {
    override fun invoke(reading: String, limit: Int): List<String> {
        if (reading.isEmpty() || limit <= 0 || !db.isOpen) return emptyList()
        // Readings from reading (exclusive) up to reading + U+FFFF share the reading as a prefix.
        val out = LinkedHashSet<String>()
        db.rawQuery(
            "SELECT text FROM words WHERE code > ? AND code < ? ORDER BY cost LIMIT ?",
            arrayOf(reading, reading + '\uFFFF', (limit * 2).toString()),
        ).use { c ->
            while (c.moveToNext() && out.size < limit) c.getString(0)?.takeIf { it.isNotEmpty() }?.let { out.add(it) }
        }
        return out.toList()
    }
}
