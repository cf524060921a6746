package com.syrono.ai.keyboard.ime.keyboard

import app.autocorrect.DictionaryProvider

class HandleSpaceLearnAction(
    private val keyboardManager: KeyboardManager,
    private val currentWordText: String
) {
    suspend fun run() {
        // Words of one or two characters are never passed to the user dictionary.
        if (currentWordText.length > 2) {
            // Stored as a typed word and, unless the typo list knows it as a misspelling, suggested from now on.
            val predictionManager = DictionaryProvider.getInstance(keyboardManager.context)
            predictionManager.recordCommittedWord("", currentWordText)
        }
    }
}
