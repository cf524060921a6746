package app.ime.suggest

import android.content.Context
import app.userdictionary.UserDictionaryManager
import com.syrono.ai.keyboard.ime.nlp.SuggestionCandidate

internal class TypedWordRoutine(private val context: Context, private val candidateItem: SuggestionCandidate) {
    suspend fun invoke() {
        val manager = UserDictionaryManager.getInstance(context)
        val word = candidateItem.text.toString()
        // Upserts the candidate's word as a user word (guarded inside onTypedWord).
        manager.onTypedWord(word)
    }
}
