package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.MutableState

import app.autocorrect.PredictionManager
import app.userdictionary.UserDictionaryManager

import com.syrono.ai.keyboard.analytics.Analytics

import kotlin.collections.mapOf

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves dictionary item.
 *
 * @param word The word to add.
 * @param shortcut The optional shortcut for the word.
 * @param syroNoUserDictionaryManager The user dictionary manager.
 * @param predictionManager The prediction manager.
 * @param refreshTrigger The state used to refresh the dictionary data.
 */
suspend fun saveDictionaryItem(
    word: String, 
    shortcut: String?, 
    syroNoUserDictionaryManager: UserDictionaryManager, 
    predictionManager: PredictionManager, 
    refreshTrigger: MutableState<*>,
) {
    // Both writes finish on IO before tracking resumes, so the refresh below sees the new word.
    withContext(Dispatchers.IO) {
        addManualWordAndRegister(syroNoUserDictionaryManager, word, shortcut, predictionManager)
    }
    val wordPair = Pair("word", word)
    // This is false only for null. The dictionary screen already passes null for a blank shortcut.
    val hasShortcut = Pair("has_shortcut", shortcut != null)
    val shortcutLength = Pair(
        "shortcut_length", 
        shortcut?.length ?: 0
    )
    val wordLength = Pair("word_length", word.length)
    val map = mapOf(
        wordPair, 
        hasShortcut, 
        shortcutLength, 
        wordLength
    )
    Analytics.track("dictionary_word_added", map)
    refreshDictionaryData(refreshTrigger)
}
