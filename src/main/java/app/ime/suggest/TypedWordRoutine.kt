package app.ime.suggest

import android.content.Context
import app.spelling.SuggestionRequest
import app.userdictionary.UpsertWordCoroutine
import app.userdictionary.UserDictionaryManager

internal class TypedWordRoutine(private val context: Context, private val candidateItem: SuggestionRequest) {
    suspend fun invoke() {
        val manager = UserDictionaryManager.instanceFor(context)
        val word = candidateItem.textBeforeCursor.toString()
        // Upserts the text before the cursor as a user word, guarded under the label
        // "onTypedWord".
        manager.runGuarded("onTypedWord", Unit, UpsertWordCoroutine(manager, null, word))
    }
}
