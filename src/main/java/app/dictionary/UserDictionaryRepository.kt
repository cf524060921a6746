package app.dictionary

import android.content.Context
import app.locale.AppLogger
import app.locale.WordNormalizer
import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase

/**
 * Words the user reverted after an autocorrection, kept in the reverted_words table of
 * "syrono_dictionary" so autocorrect leaves them alone.
 */
class UserDictionaryRepository(context: Context) {
    val dao: UserDictionaryDao by lazy {
        UserDictionaryDatabase.Companion.getDatabase(context).userDictionaryDao
    }

    /**
     * Stores the word normalized with the "en" rule; adding a word already reverted is a no-op.
     */
    suspend fun addRevertedWord(word: String) {
        try {
            val normalizedWord = WordNormalizer.normalizeWord(word, "en")
            if (dao.getRevertedWord(normalizedWord) == null) {
                dao.revertWord(RevertedWord(normalizedWord))
            }
        } catch (e: Exception) {
            AppLogger.logError("UserDictionaryRepository", "addRevertedWord", "Failed to add reverted word: $word", e)
        }
    }

    suspend fun loadRevertedWords(): List<String> = dao.getRevertedWords().map { it.word }

    /**
     * Any lookup failure reads as not reverted.
     */
    suspend fun isReverted(word: String): Boolean =
        try {
            dao.getRevertedWord(WordNormalizer.normalizeWord(word, "en")) != null
        } catch (e: Exception) {
            AppLogger.logError("UserDictionaryRepository", "isReverted", "Failed to check reverted word: $word", e)
            false
        }
}
