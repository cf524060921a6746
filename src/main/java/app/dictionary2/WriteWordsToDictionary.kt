package app.dictionary2

import android.app.Application
import app.autocorrect.DictionaryProvider
import app.userdictionary.UserDictionaryManager

/**
 * Adds each chosen export word to the user dictionary as a dictionary word, keeping the stored
 * shortcut when the export has none, and hands it to the prediction engine as the dictionary
 * screen's own add does. Returns how many words were written.
 */
internal suspend fun writeWordsToDictionary(application: Application, chosen: List<ReviewWord>): Int {
    val manager = UserDictionaryManager.getInstance(application)
    val predictionManager = DictionaryProvider.getInstance(application)
    for (word in chosen) {
        val shortcut = word.shortcut ?: word.existingShortcut
        manager.addWord(word.word, shortcut)
        predictionManager.addWordToDictionary(word.word, shortcut = shortcut)
    }
    return chosen.size
}
