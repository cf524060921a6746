package app.suggest

import android.database.sqlite.SQLiteDatabase

/** What the pinyin lattice ([Suggester]) reads from the open pinyin model (PinyinDictionary.CacheEntry). */
interface DictionarySource {
    /** The pinyin syllables the model knows. */
    val syllableSet: Set<String>
    /** Added to a word's cost when no bigram links it to the word before. */
    val backoffCost: Int
    /** The cost of one unconverted letter. */
    val unknownCost: Int
    /** The open model, or null. */
    val database: SQLiteDatabase?
    /** The packed bigram row of the word with id [bi], or null. */
    fun loadRow(bi: Int): ByteArray?
    /** Word rows (id, text, cost) of [sql] with [arguments]. */
    fun queryCandidates(sql: String, arguments: Array<String>): List<Candidate2>
    /** The word rows of each pinyin code. */
    fun loadWords(codes: Collection<String>): Map<String, List<Candidate2>>
}
