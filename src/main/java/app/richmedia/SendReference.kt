/*
 * Wraps send as a (RichMediaItem) -> Unit so it can be passed as a click handler. The constructor
 * captures the state, scope and lazy dependencies once. Each invoke forwards them unchanged with
 * the chosen item. showingRecents and searchQuery are plain values, so later changes to them are
 * not seen.
 */
package app.richmedia

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class SendReference(
    private val inputFeedbackController: InputFeedbackController,
    private val showingRecents: Boolean,
    private val searchQuery: String,
    private val scope: CoroutineScope,
    private val pendingItemId: MutableState<String?>,
    private val activeCategory: MutableState<CategoryEntry?>,
    private val context: Context,
    private val kind: RichMediaKind,
    private val keyboardManager: Lazy<KeyboardInputManager>,
    private val repositoryDelegate: Lazy<RichMediaRepository>,
    private val lastResult: MutableState<String?>,
) : (RichMediaItem) -> Unit {
    override fun invoke(item: RichMediaItem) {
        send(inputFeedbackController, showingRecents, searchQuery, scope, pendingItemId, activeCategory, context, kind, keyboardManager, repositoryDelegate, lastResult, item)
    }
}
