package app.dictionary3

import app.dictionary3.PredictionSuggestionProvider
import app.locale.AppLogger
import app.spelling.SuggestionRequest

/**
 * Adds all words from the candidate's text before the cursor to the user dictionary.
 *
 * The text is split into words and each word is added via the PredictionManager;
 * the word count and the elapsed time are logged.
 */
class AddUserDictionaryLambda(
    private val provider: PredictionSuggestionProvider,
    private val candidate: SuggestionRequest,
) {
    suspend operator fun invoke() {
        val predictionManager = provider.predictionManager
        // Split the text into words
        val words = candidate.getTextBeforeCursor()
            .toString()
            .split(Regex("\\s+"))
            .filter { it.isNotEmpty() }
        
        // The count is logged before any word is added, so the entry shows the intended count even
        // if adding fails partway. Empty text gives zero words and logs "added 0 words".
        val wordCount = words.size
        AppLogger.logEntry("PredictionManager", "addUserDictionary", mapOf("wordCount" to wordCount))
        
        val startTime = System.currentTimeMillis()
        
        try {
            // Add each word to the user dictionary
            for (word in words) {
                // An exception stops the loop; words added before it stay in the dictionary.
                predictionManager.addWordToDictionary(word, null)
            }
            
            val elapsed = System.currentTimeMillis() - startTime
            AppLogger.logExit("PredictionManager", "addUserDictionary", "added ${words.size} words", timeMs = elapsed)
        } catch (e: Exception) {
            AppLogger.logError("PredictionManager", "addUserDictionary", e.message ?: "Unknown error", e)
            val elapsed = System.currentTimeMillis() - startTime
            AppLogger.logExit("PredictionManager", "addUserDictionary", "error", timeMs = elapsed)
        }
    }
}
