package com.syrono.ai.keyboard.app.dictionary

import app.autocorrect.PredictionManager
import app.userdictionary.UserDictionaryManager

/**
 * Adds a manually entered word to the user dictionary and registers it with the prediction engine.
 */
suspend fun addManualWordAndRegister(syroNoUserDictionaryManager: UserDictionaryManager, word: String, shortcut: String?, predictionManager: PredictionManager) {
    // The word is stored first and then registered with the engine. If storing throws, it is never
    // registered.
    syroNoUserDictionaryManager.addManualWord(word, shortcut)
    predictionManager.addWordToDictionary(word, shortcut = shortcut)
}
