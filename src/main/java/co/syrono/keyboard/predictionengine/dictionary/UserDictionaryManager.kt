package co.syrono.keyboard.predictionengine.dictionary

import android.content.Context
import android.provider.UserDictionary
import co.syrono.keyboard.predictionengine.database.UserDictionaryDao
import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase
import co.syrono.keyboard.predictionengine.database.UserDictionarySource
import co.syrono.keyboard.predictionengine.database.UserDictionaryWord
import co.syrono.keyboard.predictionengine.utils.WordNormalizer
import kotlinx.coroutines.flow.Flow

/**
 * Central manager for user dictionary operations.
 * Handles learning, updating, and querying user-typed words.
 */
class UserDictionaryManager(context: Context) {

    /**
     * The database is opened on first use, not when the manager is built.
     */
    private val db: UserDictionaryDatabase by lazy { UserDictionaryDatabase.getInstance(context) }
    private val dao: UserDictionaryDao by lazy { db.userDictionaryDao() }

    // ===== Learning Operations =====

    /**
     * Record a word as typed by the user.
     * Increases frequency or adds new entry.
     */
    suspend fun onTypedWord(word: String) {
        // The timestamp is taken once, before the database calls, so both branches record the same
        // moment.
        val now = System.currentTimeMillis()
        // Only typed words are normalized, always with the "en" locale; the manual and suggestion
        // paths below store and look up the word exactly as given, so the same word can end up in
        // two rows.
        val normalized = WordNormalizer.normalizeWord(word, "en")
        val existing = dao.getWord(normalized)
        if (existing != null) {
            // Increment useCount
            val updatedWord = existing.copy(
                useCount = existing.useCount + 1,
                lastUsedAt = now
            )
            dao.update(updatedWord)
        } else {
            // Add new entry
            val newWord = UserDictionaryWord(
                word = normalized,
                lastUsedAt = now,
                source = UserDictionarySource.TYPED
            )
            dao.insert(newWord)
        }
    }

    /**
     * Add a word manually.
     */
    suspend fun addManualWord(word: String, locale: String?) {
        val now = System.currentTimeMillis()
        val existing = dao.getWord(word)
        if (existing != null) {
            dao.update(existing.copy(
                useCount = existing.useCount + 1,
                lastUsedAt = now,
                source = UserDictionarySource.ADDED_FROM_DICTIONARY,
                locale = locale
            ))
        } else {
            dao.insert(UserDictionaryWord(
                word = word,
                useCount = 1,
                lastUsedAt = now,
                source = UserDictionarySource.ADDED_FROM_DICTIONARY,
                locale = locale
            ))
        }
    }

    /**
     * Record a word accepted from suggestion strip.
     */
    suspend fun addSuggestionWord(word: String) {
        val now = System.currentTimeMillis()
        val existing = dao.getWord(word)
        if (existing != null) {
            dao.update(existing.copy(
                useCount = existing.useCount + 1,
                lastUsedAt = now,
                source = UserDictionarySource.ADDED_FROM_SUGGESTION
            ))
        } else {
            dao.insert(UserDictionaryWord(
                word = word,
                lastUsedAt = now,
                source = UserDictionarySource.ADDED_FROM_SUGGESTION
            ))
        }
    }

    // ===== CRUD Operations =====

    suspend fun getAllWords(): List<UserDictionaryWord> {
        return dao.getAll()
    }

    suspend fun updateWord(oldWord: String, newWord: String?, locale: String?) {
        // Nothing to update if the old word is missing
        val existing = dao.getWord(oldWord) ?: return
        // Deleting first means the re-add inserts a fresh row with useCount 1, so the old useCount
        // is carried over onto the re-added row afterwards.
        dao.deleteByWord(oldWord)
        // Add new, keeping the old spelling when no new one is given
        addManualWord(newWord ?: oldWord, locale)
        val added = dao.getWord(newWord ?: oldWord) ?: return
        dao.update(added.copy(useCount = added.useCount - 1 + existing.useCount))
    }

    suspend fun importWord(entry: UserDictionaryWord) {
        val existing = dao.getWord(entry.word)
        if (existing != null) {
            // The imported entry replaces the stored row as a whole, so its useCount wins over the
            // local one rather than being added to it.
            dao.update(entry)
        } else {
            dao.insert(entry)
        }
    }

    fun getWordsByPrefixFlow(prefix: String): Flow<List<UserDictionaryWord>> {
        return dao.getWordsByPrefixFlow(prefix)
    }

    // ===== System Dictionary Import =====

    /**
     * Get all words from the Android system user dictionary.
     */
    fun getAllSystemDictionaryWords(context: Context): List<String> {
        // A null cursor skips the loop, so the result is an empty list.
        return try {
            val words = ArrayList<String>()
            context.contentResolver.query(
                UserDictionary.Words.CONTENT_URI,
                arrayOf(UserDictionary.Words.WORD),
                null, null, null
            )?.use { cursor ->
                val index = cursor.getColumnIndex(UserDictionary.Words.WORD)
                while (cursor.moveToNext()) {
                    // A null word throws here, and the catch below then returns an empty list,
                    // dropping any words already read.
                    words.add(cursor.getString(index)!!)
                }
            }
            words
        } catch (_: Exception) {
            emptyList()
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: UserDictionaryManager? = null

        fun getInstance(context: Context): UserDictionaryManager {
            return INSTANCE ?: synchronized(this) {
                // The application context is kept so the shared instance does not hold on to an
                // Activity.
                INSTANCE ?: UserDictionaryManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }
}
