package app.userdictionary

import android.content.Context
import android.provider.UserDictionary
import app.dictionary.UserDictionaryWord
import app.dictionary.WordSource
import app.locale.AppLogger
import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase

/**
 * Holds the database lazily, so opening it waits until dao is first read, not construction. A
 * failure then surfaces at that read and is caught only inside runGuarded.
 */
class UserDictionaryManager(context: Context) {
    private val db by lazy {
        UserDictionaryDatabase.getDatabase(context)
    }
    val dao by lazy {
        db.userDictionaryDao
    }

    companion object {
        /**
         * Volatile so a manager set on one thread is seen by getInstance on others. It stays null
         * until setInstance runs, and each later call replaces it.
         */
        @Volatile private var instance: UserDictionaryManager? = null

        fun getInstance(): UserDictionaryManager? = instance

        fun setInstance(dictionary: UserDictionaryManager) {
            instance = dictionary
        }

        fun readSystemWords(context: Context): List<String> {
            val words = mutableListOf<String>()
            try {
                // A null cursor means no words, not an error.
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
     * Manual words start at useCount 0. Database errors are logged and swallowed, never thrown.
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
                    source = WordSource.ADDED_MANUALLY,
                    shortcut = shortcut,
                ),
            )
        }
    }

    suspend fun getAllWords(): List<String> =
        runGuarded("getAllWords", emptyList()) {
            dao.getAllWords().map { it.word }
        }

    suspend fun getCuratedWords(): List<String> =
        runGuarded("getCuratedWords", emptyList()) {
            dao.getCuratedWords().map { it.word }
        }

    /**
     * Catches any Exception from block, logs it under tag and returns default instead.
     */
    suspend fun <T> runGuarded(
        tag: String,
        default: T,
        block: suspend () -> T,
    ): T =
        try {
            block()
        } catch (e: Exception) {
            AppLogger.logError("UserDictionaryManager", tag, "User dictionary DB unavailable", e)
            default
        }
}
