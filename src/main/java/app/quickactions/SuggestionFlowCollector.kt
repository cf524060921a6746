package app.quickactions

import android.content.Context
import androidx.compose.runtime.State
import editor.KeyboardTextEditor
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

/**
 * SuggestionFlowCollector - Processes text changes for suggestions.
 *
 * Collects distinct text changes from the editor content flow, handing the latest one
 * to DebouncedTextSuggester.
 */
class SuggestionFlowCollector(
    private val editorInstance: Lazy<KeyboardTextEditor>,
    private val context: Context,
    private val isEnabled: State<Boolean>
) {
    suspend operator fun invoke() {
        val contentFlow = editorInstance.value.activeContentFlow
        val suggester = DebouncedTextSuggester(
            editorInstance,
            context,
            isEnabled
        )
        // collectLatest cancels the running suggester call when new distinct text arrives, which
        // restarts its 1 second wait.
        flow { contentFlow.collect(TextExtractingCollector(this)) }
            .distinctUntilChanged()
            .collectLatest { suggester(it) }
    }
}
