/*
 * Lets a caller push replacement text into an editor field only if the user hasn't moved on
 * meanwhile. The interface supplies editor state, the field's identity, a selection reader, a
 * shared in-progress flag and two callbacks. commitReplace waits, re-reads the selection, and
 * compares the field and selection with what the caller captured. It then calls exactly one
 * callback on the main dispatcher and clears the flag on every exit.
 */
package editor

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

internal interface ContextProvider {
    fun getState(): StateFlow<EditorState>
    /**
     * commitReplace compares this key with the captured one to detect a field change.
     */
    fun fieldKey(state: EditorState): ReplaceFieldKey
    fun readSelection(): CharSequence?
    fun getReplaceInProgress(): AtomicBoolean
    fun onReplaceRejected(result: QueryResult?, field: ReplaceFieldKey, text: String, reason: String)
    fun onReplaceCommitted(field: ReplaceFieldKey, text: String)
}

/**
 * Commits [text] into [field] once the editor has settled, unless the field or the
 * [selected] text changed meanwhile. Clears the replace-in-progress flag when done.
 */
internal suspend fun ContextProvider.commitReplace(selected: String?, field: ReplaceFieldKey, text: String) {
    try {
        delay(100L)
        val result = if (selected.isNullOrEmpty()) null else queryWithTimeout(800L) { readSelection() }
        // Any non-Success result leaves current null, so a non-empty selection is rejected.
        val current = (result as? QueryResult.Success)?.value as CharSequence?
        val reason = if (fieldKey(getState().value) != field) {
            "the field changed before the result was committed"
        } else if (!selected.isNullOrEmpty() && current?.toString() != selected) {
            "the selection moved before the result was committed"
        } else {
            null
        }
        if (reason != null) {
            withContext(Dispatchers.Main) { onReplaceRejected(result, field, text, reason) }
        } else {
            withContext(Dispatchers.Main) { onReplaceCommitted(field, text) }
        }
    } catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation working; the finally block still clears the
        // flag.
        throw e
    } catch (e: Exception) {
        // Other exceptions are recorded and not rethrown, so the caller never sees them.
        FirebaseCrashlytics.getInstance().recordException(e)
    } finally {
        getReplaceInProgress().set(false)
    }
}
