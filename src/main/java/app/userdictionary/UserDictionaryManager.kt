/*
 * Keeps the user dictionary in a lazily opened UserDictionaryDatabase and exposes it through a
 * shared instance held in the companion. Typed, suggested, manual and imported words each reach
 * the DAO through their own method, and these methods differ in source, starting useCount and
 * whether a stored shortcut is replaced. Methods that go through runGuarded log database failures
 * and fall back to a default, while addManualWord, addSuggestionWord, importWord and the flow
 * getters let exceptions reach the caller. The companion can also read words from Android's system
 * user dictionary.
 */
package app.userdictionary

import android.content.Context
import android.provider.UserDictionary
import app.dictionary.UserDictionaryWord
import app.dictionary.WordSource
import app.locale.AppLogger
import app.locale.WordNormalizer
import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow

class UserDictionaryManager(context: Context) {
    /**
     * The database is opened on first access to dao, not in the constructor, so building the
     * manager does no database work.
     */
    private val db by lazy {
        UserDictionaryDatabase.Companion.getDatabase(context)
    }
    val dao by lazy {
        db.userDictionaryDao
    }

    companion object {
        @Volatile private var instance: UserDictionaryManager? = null

        fun getInstance(): UserDictionaryManager? = instance

        /**
         * The second null check inside synchronized makes concurrent first calls share one
         * instance, and keeping only the application context means no Activity is held for the
         * life of the process.
         */
        fun getInstance(context: Context): UserDictionaryManager {
            return instance ?: synchronized(this) {
                instance ?: UserDictionaryManager(context.applicationContext).also { instance = it }
            }
        }

        /**
         * Replaces the shared instance without locking, overriding any instance that getInstance
         * created.
         */
        fun setInstance(dictionary: UserDictionaryManager) {
            instance = dictionary
        }

        fun readSystemWords(context: Context): List<String> {
            val words = mutableListOf<String>()
            try {
                val cursor = context.contentResolver.query(
                    UserDictionary.Words.CONTENT_URI,
                    arrayOf(UserDictionary.Words.WORD),
                    null, null, null,
                ) ?: return words

                cursor.use {
                    val index = it.getColumnIndex(UserDictionary.Words.WORD)
                    while (it.moveToNext()) {
                        words.add(it.getString(index))
                    }
                }
            } catch (e: Exception) {
                // Any failure while reading the system dictionary yields no words at all.
                return emptyList()
            }

            return words
        }
    }

    /**
     * Inserts with useCount 0 and source ADDED_FROM_DICTIONARY; replaceWordCoroutine calls this
     * and then restores the old count.
     */
    suspend fun addWord(
        word: String,
        shortcut: String?,
    ) {
        runGuarded("addManualWord", Unit) {
            dao.insertWord(
                UserDictionaryWord(
                    word = word,
                    useCount = 0,
                    lastUsed = System.currentTimeMillis(),
                    source = WordSource.ADDED_FROM_DICTIONARY,
                    shortCut = shortcut,
                ),
            )
        }
    }

    suspend fun getAllWords(): List<UserDictionaryWord> =
        runGuarded("getAllWords", emptyList()) {
            dao.getAllWords()
        }

    /**
     * Words added from the dictionary screen or given a shortcut, most used first.
     */
    suspend fun getCuratedWords(): List<UserDictionaryWord> =
        runGuarded("getCuratedWords", emptyList()) {
            dao.getShortcutOrDictionaryWords()
        }

    /**
     * Record a word as typed by the user: one more use for a stored word, else a new TYPED entry.
     */
    suspend fun onTypedWord(word: String) {
        runGuarded("onTypedWord", Unit) {
            upsertWordCoroutine(word)
        }
    }

    /**
     * Add a word manually, or count one more use of a stored one.
     */
    suspend fun addManualWord(word: String, shortcut: String?) {
        // Unlike addWord, this is not wrapped in runGuarded. A stored word has its shortcut
        // overwritten, a null shortcut included, and its source switched to ADDED_FROM_DICTIONARY;
        // for example, a TYPED word with useCount 4 becomes a dictionary word with useCount 5.
        val now = System.currentTimeMillis()
        val existing = dao.getWord(word)
        if (existing != null) {
            dao.updateWord(existing.copy(
                useCount = existing.useCount + 1,
                lastUsed = now,
                source = WordSource.ADDED_FROM_DICTIONARY,
                shortCut = shortcut
            ))
        } else {
            dao.insertWord(UserDictionaryWord(
                word = word,
                useCount = 1,
                lastUsed = now,
                source = WordSource.ADDED_FROM_DICTIONARY,
                shortCut = shortcut
            ))
        }
    }

    /**
     * Record a word accepted from suggestion strip.
     */
    suspend fun addSuggestionWord(word: String) {
        val now = System.currentTimeMillis()
        val existing = dao.getWord(word)
        // The shortcut of a stored word is left as it was; only the count, the time and the source
        // change.
        if (existing != null) {
            dao.updateWord(existing.copy(
                useCount = existing.useCount + 1,
                lastUsed = now,
                source = WordSource.ADDED_FROM_SUGGESTION
            ))
        } else {
            dao.insertWord(UserDictionaryWord(
                word = word,
                lastUsed = now,
                source = WordSource.ADDED_FROM_SUGGESTION
            ))
        }
    }

    suspend fun updateWord(originalWord: String, newWord: String?, shortcut: String?) {
        replaceWordCoroutine(originalWord, newWord, shortcut)
    }

    /**
     * The incoming entry is passed to updateWord as is, so its own useCount, lastUsed and shortcut
     * are written rather than merged with the stored ones.
     */
    suspend fun importWord(entry: UserDictionaryWord) {
        val existing = dao.getWord(entry.word)
        if (existing != null) {
            dao.updateWord(entry)
        } else {
            dao.insertWord(entry)
        }
    }

    /**
     * Both flows come straight from the DAO, with no runGuarded fallback.
     */
    fun getWordsByPrefixFlow(prefix: String): Flow<List<UserDictionaryWord>> {
        return dao.getWordsByPrefix(prefix)
    }

    fun getShortcutsByPrefixFlow(prefix: String): Flow<List<UserDictionaryWord>> {
        return dao.getWordsByShortcutPrefix(prefix)
    }

    /**
     * Get all words from the Android system user dictionary.
     */
    fun getAllSystemDictionaryWords(context: Context): List<String> = readSystemWords(context)

    /**
     * Catches any Exception other than cancellation from block, logs it under tag and returns
     * default instead.
     */
    suspend fun <T> runGuarded(
        tag: String,
        default: T,
        block: suspend () -> T,
    ): T =
        try {
            block()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine stops instead of receiving
            // the default as a normal result.
            throw e
        } catch (e: Exception) {
            AppLogger.logError("UserDictionaryManager", tag, "User dictionary DB unavailable", e)
            default
        }
}
