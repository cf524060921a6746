package com.syrono.ai.keyboard.ime.keyboard

import app.userdictionary.UserDictionaryManager

class HandleSpaceLearnAction(
    private val keyboardManager: KeyboardManager,
    private val currentWordText: String
) {
    suspend fun run() {
        // Words of one or two characters are never passed to the user dictionary.
        if (currentWordText.length > 2) {
            val userDictionaryManager = UserDictionaryManager.getInstance(keyboardManager.context)
            userDictionaryManager.onTypedWord(currentWordText)
        }
    }
}
