/*
 * Saves an edit to a user dictionary entry. It writes the change to the user dictionary and the
 * prediction dictionary off the main thread, records an analytics event comparing the old and new
 * values, then triggers a refresh through the shared state.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.MutableState
import app.autocorrect.PredictionManager
import app.dictionary.UserDictionaryWord
import app.userdictionary.UserDictionaryManager
import com.syrono.ai.keyboard.analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun updateDictionaryItem(
    item: UserDictionaryWord,
    word: String,
    shortcut: String?,
    userDictionaryManager: UserDictionaryManager,
    predictionManager: PredictionManager,
    refreshTrigger: MutableState<*>
) {
    // Both writes run on the IO dispatcher, and the function suspends until they finish; item.word
    // is passed as the original word, so the old spelling is what the update is given.
    withContext(Dispatchers.IO) {
        // Update the word in the database
        userDictionaryManager.updateWord(
            originalWord = item.word,
            newWord = word,
            shortcut = shortcut
        )
        // Add the updated word to the prediction dictionary
        predictionManager.addWordToDictionary(word = word, shortcut = shortcut)
    }
    
    // Example: editing "teh" with no shortcut into "the" with shortcut "th" sends word_changed
    // true, shortcut_changed true, original_has_shortcut false and new_has_shortcut true.
    Analytics.track(
        "dictionary_word_edited",
        mapOf(
            "original_word" to item.word,
            "new_word" to word,
            "original_has_shortcut" to (item.shortCut != null),
            "new_has_shortcut" to (shortcut != null),
            "word_changed" to (item.word != word),
            "shortcut_changed" to (item.shortCut != shortcut)
        )
    )
    
    // The refresh runs last, only after both writes have returned.
    refreshDictionaryData(refreshTrigger)
}
