/*
 * Deletes a user dictionary word away from the main thread and reports the outcome to analytics. A
 * toast is shown when the word is still stored. NonCancellable lets the deletion and its
 * bookkeeping finish even if the caller is cancelled.
 */
package app.dictionary.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.backup.StringResources
import app.compose.util.incrementState
import dictionary.store.DictionaryStore
import app.dictionary.UserDictionaryWord
import app.holder.UiHelpers
import app.userdictionary.UserDictionaryManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun DeleteWordEffect(
    item: UserDictionaryWord,
    context: Context,
    manager: UserDictionaryManager,
    dictionaryDeletionLog: Lazy<DictionaryStore>,
    refreshTrigger: MutableState<Int>,
) {
    val applied = withContext(Dispatchers.IO + NonCancellable) {
        WordDeletionCoroutine(manager, item, context, dictionaryDeletionLog)
    }

    // Both events share these properties. The failure event adds a reason.
    val wordProps = mapOf(
        "word_length" to item.word.length,
        "had_shortcut" to (item.shortCut != null),
        "source" to item.source.name.lowercase(),
    )
    if (applied) {
        AnalyticsFacade.trackEvent(
            eventName = "dictionary_word_deleted",
            properties = wordProps
        )
    } else {
        AnalyticsFacade.trackEvent(
            eventName = "dictionary_word_delete_failed",
            properties = wordProps + ("reason" to "not_stored")
        )
        UiHelpers.makeToastFromResource(context, StringResources.error__snackbar_message)
    }
    // The refresh is bumped on both outcomes, so the list reloads and a word that failed to delete
    // stays visible.
    refreshTrigger.incrementState()
}
