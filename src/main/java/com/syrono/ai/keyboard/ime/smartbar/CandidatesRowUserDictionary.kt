/*
 * Feeds a selected suggestion candidate's text, as a plain string, into the context's
 * UserDictionaryManager instance through onTypedWord.
 */
package com.syrono.ai.keyboard.ime.smartbar

import android.content.Context
import app.userdictionary.UserDictionaryManager
import com.syrono.ai.keyboard.ime.nlp.SuggestionCandidate

internal suspend fun recordUserDictionaryWord(
        context: Context, candidateItem: SuggestionCandidate
) {
    UserDictionaryManager.getInstance(context).onTypedWord(candidateItem.text.toString())
    UserDictionaryManager.getInstance(context).onTypedWord(candidateItem.text.toString())
}
