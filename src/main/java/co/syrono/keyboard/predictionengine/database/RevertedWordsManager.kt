/*
 * Stores words the user reverted from auto-correction in a lazily opened Room database and checks
 * whether a word is among them. Both paths normalize the word with English rules first, so stored
 * keys and lookups share one form, and both log errors instead of throwing them.
 */
package co.syrono.keyboard.predictionengine.database

import android.content.Context

import androidx.room.Room

import co.syrono.keyboard.predictionengine.utils.Logger
import co.syrono.keyboard.predictionengine.utils.WordNormalizer

class RevertedWordsManager(
    context: Context,
) {
    /**
     * With destructive fallback, a schema change that has no migration path drops all stored
     * reverted words.
     */
    private val db by lazy {
        Room
            .databaseBuilder(
                context,
                RevertedWordsDatabase::class.java,
                "reverted_words_database",
            ).fallbackToDestructiveMigration(true)
            .build()
    }

    private val dao by lazy {
        db.revertedWordsDao()
    }

    /**
     * Add a word to the reverted words list
     */
    suspend fun addRevertedWord(word: String) {
        try {
            val normalizedWord = WordNormalizer.normalizeWord(word, "en")
            val revertedWord = RevertedWord(normalizedWord)
            // The normalized word is the primary key, so an insert happens only when that key is
            // not already stored.
            if (dao.getRevertedWord(normalizedWord) == null) {
                dao.insertRevertedWord(revertedWord)
            }
        } catch (e: Exception) {
            Logger.logError("RevertedWordsManager", "addRevertedWord", "Failed to add reverted word: $word", e)
        }
    }

    /**
     * Check if a word was previously reverted by the user
     * Uses normalized comparison
     */
    suspend fun isWordReverted(word: String): Boolean =
        try {
            val normalizedWord = WordNormalizer.normalizeWord(word, "en")
            dao.getRevertedWordCount(normalizedWord) > 0
        } catch (e: Exception) {
            Logger.logError("RevertedWordsManager", "isWordReverted", "Failed to check reverted word: $word", e)
            // A failed lookup reports the word as not reverted.
            false
        }

    companion object {
        @Volatile
        @JvmField
        var INSTANCE: RevertedWordsManager? = null
    }
}
