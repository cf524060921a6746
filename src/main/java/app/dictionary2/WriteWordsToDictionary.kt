package app.dictionary2

import android.app.Application
import app.userdictionary.UserDictionaryManager

/**
 * Adds each chosen export word to the user dictionary as a dictionary word, keeping the stored
 * shortcut when the export has none. Returns how many words were written.
 */
internal suspend fun writeWordsToDictionary(application: Application, chosen: List<ReviewWord>): Int {
    val manager = UserDictionaryManager.getInstance(application)
    for (word in chosen) {
        manager.addWord(word.word, word.shortcut ?: word.existingShortcut)
    }
    return chosen.size
}
