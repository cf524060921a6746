package app.suggest

import android.database.sqlite.SQLiteDatabase
import app.cache.LruCache2
import app.langpack.LanguageFile
import app.langpack.LanguageFiles
import app.locale.AppLogger
import app.locale.LogLevel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The pinyin conversion model: a `.sqlite` language file ([table]) opened read-only and searched
// through [lattice].
//
// Lookups never download model data themselves; when the file is absent, [prefetch] starts a
// background fetch through the language-file library.
class PinyinDictionary(private val files: LanguageFiles, private val scope: CoroutineScope) {

  private val table = TABLE

  @Volatile private var database: SQLiteDatabase? = null
  private var syllableSet = setOf<String>()
  private var backoffCost = 0
  private var unknownCost = 0
  private val wordCache = LruCache2<String, List<Candidate2>>(8192)
  private val rowCache = LruCache2<Int, ByteArray>(2048)
  private val previousCache = LruCache2<String, Int>(256)
  private val noRow = ByteArray(0)
  private val lattice = Suggester(CacheEntry(this))
  @Volatile private var checkedAt = -1
  @Volatile private var brokenAt = -1
  private val fetching = AtomicBoolean(false)

  private fun loadRow(w1: Int): ByteArray? {
    // Cache semantics: a missing key = unknown, a zero-length array = known-empty predecessor,
    // non-empty = known row.
    val cached = rowCache[w1]
    if (cached != null) {
      return if (cached.isEmpty()) null else cached
    }
    val db = database ?: return null
    val row =
      db.rawQuery("SELECT data FROM bi WHERE w1 = ?", arrayOf(w1.toString())).use { cursor ->
        if (cursor.moveToFirst()) cursor.getBlob(0) else null
      } ?: noRow
    // Caching the empty sentinel also records predecessors that have no row.
    rowCache[w1] = row
    return row.takeUnless { it.isEmpty() }
  }

  private fun queryCandidates(sql: String, args: Array<String>): List<Candidate2> {
    val db = database ?: return emptyList()
    db.rawQuery(sql, args).use { cursor ->
      return buildList {
        while (cursor.moveToNext()) {
          // Skip a word row without text rather than dropping the whole candidate list.
          val text = cursor.getString(1) ?: continue
          if (text.isEmpty()) continue
          // Rows from arbitrary SQL have no base-cost column, so readingCost is fixed at 0.
          add(Candidate2(cursor.getInt(0), cursor.getInt(2), 0, text))
        }
      }
    }
  }

  private fun resetCheckedAt() { checkedAt = -1 }

  // The unigram word rows (text / cost / readingCost) for several codes in one round trip —
  // the pinyin lattice's per-span source of `Candidate2`s. Each code's rows are capped to the
  // best 40.
  private fun loadWords(codes: Collection<String>): Map<String, List<Candidate2>> {
    val db = database ?: return emptyMap()
    val result = HashMap<String, List<Candidate2>>()
    val missing = ArrayList<String>()
    for (code in codes) {
      val cached = wordCache[code]
      if (cached != null) result[code] = cached else missing.add(code)
    }
    // Keeps each IN list to at most 400 bound parameters, under SQLite's per-statement limit.
    for (batch in missing.chunked(400)) {
      val byCode = HashMap<String, ArrayList<Candidate2>>()
      db.rawQuery(
        "SELECT w.code, w.id, t.text, w.cost, w.cost - t.cost FROM words w JOIN texts t ON t.id = w.id WHERE w.code IN (${batch.joinToString(",") { "?" }})",
        batch.toTypedArray()).use { cursor ->
        while (cursor.moveToNext()) {
          val code = cursor.getString(0) ?: continue
          val text = cursor.getString(2) ?: continue
          if (text.isEmpty()) continue
          byCode.getOrPut(code) { ArrayList() }.add(Candidate2(cursor.getInt(1), cursor.getInt(3), cursor.getInt(4), text))
        }
      }
      // Every requested code gets a cache entry, including an empty list, so codes with no words
      // are not queried again.
      for (code in batch) {
        val list = (byCode[code] ?: emptyList<Candidate2>())
          .sortedWith(compareBy<Candidate2> { it.readingCost }.thenBy { it.cost }.thenBy { it.id })
          .take(40)
        wordCache[code] = list
        result[code] = list
      }
    }
    return result
  }

  // Returns pinyin words consuming leading characters of `typed`, each with the raw buffer
  // characters it covers. Empty when the language file is missing or nothing matches.
  @Synchronized
  fun lookup(typed: String, previousWord: String): List<Candidate> {
    if (typed.isEmpty()) return emptyList()
    // A missing file starts a background fetch; this call still returns no candidates.
    if (openDatabase() == null) { prefetch(); return emptyList() }
    return try {
      lattice.suggest(previousWordId(previousWord), typed)
    } catch (error: IllegalStateException) {
      // A buffer the lattice rejects degrades to no candidates, like the missing-file case.
      emptyList()
    } catch (error: Exception) {
      AppLogger.log("PinyinConverter", "lookup failed for $typed: $error", LogLevel.WARN)
      emptyList()
    }
  }

  @Synchronized
  fun close() {
    // Close errors are ignored so the state below is always reset.
    runCatching { database?.takeIf { it.isOpen }?.close() }
    database = null
    checkedAt = -1
    brokenAt = -1
    wordCache.clear()
    rowCache.clear()
    previousCache.clear()
  }

  @Synchronized
  fun openDatabase(): SQLiteDatabase? {
    // A handle that has been closed elsewhere is dropped, and its cached rows and words are
    // dropped with it.
    database?.let {
      if (it.isOpen) return it
      database = null
      checkedAt = -1
      wordCache.clear()
      rowCache.clear()
    }
    val installs = files.installs
    // The file was already found missing or unopenable for this install generation, so skip
    // probing again until installs changes.
    if (checkedAt == installs) return null
    val file = files.getInstalledFile(table)
    if (file == null) { checkedAt = installs; return null }
    val startedAt = System.nanoTime()
    try {
      val opened = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY)
      val meta = HashMap<String, String?>()
      opened.rawQuery("SELECT key, value FROM meta", null).use { cursor ->
        while (cursor.moveToNext()) meta[cursor.getString(0)] = cursor.getString(1)
      }
      // The syllables value is space-separated, and empty tokens are dropped. A missing key gives
      // an empty set.
      syllableSet = (meta["syllables"] ?: "").split(' ').filter { it.isNotEmpty() }.toSet()
      // A missing or non-numeric meta value falls back to 0.
      backoffCost = meta["backoff"]?.toIntOrNull() ?: 0
      unknownCost = meta["unk"]?.toIntOrNull() ?: 0
      database = opened
      AppLogger.log("PinyinConverter", "opened ${file.name} in ${(System.nanoTime() - startedAt) / 1_000_000} ms", LogLevel.INFO)
    } catch (error: Exception) {
      AppLogger.log("PinyinConverter", "cannot open ${file.path}: $error", LogLevel.WARN)
      database = null
      checkedAt = installs
      // Records the failed generation so that prefetch does not clear checkedAt and retry the same
      // broken file.
      brokenAt = installs
    }
    return database
  }

  fun prefetch() {
    // Only one fetch runs at a time; a call while another fetch is in flight returns without
    // launching.
    if (database?.isOpen == true || !fetching.compareAndSet(false, true)) return
    scope.launch {
      try {
        files.fetch(table)?.let {
          // Takes the same lock as openDatabase, which also writes checkedAt and brokenAt.
          synchronized(this@PinyinDictionary) {
            // Allow another open attempt unless the current install generation already failed to open.
            if (brokenAt != files.installs) resetCheckedAt()
          }
          openDatabase()
        }
      } catch (error: Exception) {
        AppLogger.log("PinyinConverter", "prefetch failed: $error", LogLevel.WARN)
      } finally {
        fetching.set(false)
      }
    }
  }

  // The bi-gram row key: the `texts.id` of the longest known suffix of the Han run (up to 8
  // characters) that ends `previousWord`; 0 when it does not end in Han characters.
  fun previousWordId(previousWord: String): Int {
    val db = database ?: return 0
    var end = previousWord.length
    var count = 0
    while (count < 8 && end > 0 && previousWord[end - 1] in HAN) {
      end--
      count++
    }
    if (count == 0) return 0
    val keys = previousWord.subSequence(end, previousWord.length).toString()
    previousCache[keys]?.let {
      return it
    }
    // For keys "我们好" this gives ["我们好", "们好", "好"]; the longest text found in the table wins.
    val variants = Array(keys.length) { keys.substring(it) }
    db.rawQuery(
      "SELECT id FROM texts WHERE text IN (${variants.joinToString(",") { "?" }}) ORDER BY length(text) DESC LIMIT 1",
      variants
    ).use { cursor ->
      val id = if (cursor.moveToFirst()) cursor.getInt(0) else 0
      // A result of 0 is cached too, so an unknown suffix is not looked up again.
      previousCache[keys] = id
      return id
    }
  }

  /**
   * The getters read the fields on each access, so the lattice sees the values loaded by the
   * latest open.
   */
  class CacheEntry(val outer: PinyinDictionary) : DictionarySource {
    override val syllableSet: Set<String> get() = outer.syllableSet
    override val backoffCost: Int get() = outer.backoffCost
    override val unknownCost: Int get() = outer.unknownCost
    override val database: SQLiteDatabase? get() = outer.database
    override fun loadRow(bi: Int) = outer.loadRow(bi)
    override fun queryCandidates(sql: String, arguments: Array<String>) = outer.queryCandidates(sql, arguments)
    override fun loadWords(codes: Collection<String>) = outer.loadWords(codes)
  }

  companion object {
    // The library entry.
    val TABLE: LanguageFile = LanguageFile(
      1,
      "zh",
      "pinyin",
      "5b283f1eba71de22ef6414d2846e38bd044523c036c3e3fb56610109f4442349",
      emptyList()
    )
    // CJK Unified Ideographs range used to find the Han run before the cursor.
    private val HAN = '一'..'鿿'
  }
}
