/*
 * Saves an edit to a user dictionary word, then reports the result and triggers a refresh. track()
 * runs the edit on the IO dispatcher and builds analytics parameters that compare the old item
 * with the new word and shortcut. It logs a success event, or logs a failure event and shows an
 * error toast. It then increments refreshTrigger in both cases.
 */
package app.dictionary.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.autocorrect.PredictionManager
import app.backup.StringResources
import app.compose.util.incrementState
import app.dictionary.UserDictionaryWord
import app.holder.makeToastFromResource
import app.userdictionary.UserDictionaryManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class WordEditTracker(
    private val item: UserDictionaryWord,
    private val word: String,
    private val shortcut: String?,
    private val context: Context,
    private val syroNoUserDictionaryManager: UserDictionaryManager,
    private val dictionaryDeletionLog: Lazy<DictionaryDeletionLog>,
    private val predictionManager: PredictionManager,
    private val refreshTrigger: MutableState<Int>
) {
    suspend fun track() {
        // NonCancellable lets the write finish even if the calling coroutine is cancelled, and
        // stored holds the manager's success flag.
        val stored =
            withContext(Dispatchers.IO + NonCancellable) {
                syroNoUserDictionaryManager.editWord(
                    item,
                    word.trim(),
                    (shortcut ?: "").trim(),
                    context,
                    deletionLog = dictionaryDeletionLog,
                    predictionManager = predictionManager,
                    syroNoUserDictionaryManager = syroNoUserDictionaryManager
                )
            }

        // These use the untrimmed inputs, so editing "cat" to "cat " reports word_changed true and
        // new_word_length 4, even though the trimmed word is saved.
        val parameters: Map<String, Any> =
            mapOf(
                "original_word_length" to item.word.length,
                "new_word_length" to word.length,
                "original_has_shortcut" to (item.shortCut != null),
                "new_has_shortcut" to (shortcut != null),
                "word_changed" to (item.word != word),
                "shortcut_changed" to (item.shortCut != shortcut),
            )

        if (stored) {
            AnalyticsFacade.trackEvent(trackEvent = "dictionary_word_edited", params = parameters)
        } else {
            AnalyticsFacade.trackEvent(
                trackEvent = "dictionary_word_edit_failed",
                params = parameters + ("reason" to "not_stored")
            )
            makeToastFromResource(context, StringResources.error__snackbar_message)
        }

        // Runs after success and after failure alike.
        incrementState(refreshTrigger)
    }
}
