/*
 * Inflates one inline autofill suggestion at the given size through the suggestion controller,
 * which is resolved from its Lazy only when execute first runs. The result is handed to an
 * InlineViewSetter that wraps the shared inlineContentView state.
 */
package app.ime.suggest

import android.content.Context
import android.util.Size
import android.view.inputmethod.InlineSuggestion
import android.widget.inline.InlineContentView
import androidx.compose.runtime.MutableState
import app.spelling.SuggestionController

internal class InlineSuggestionRenderJob(
    private val context: Context,
    private val size: Size,
    private val inlineSuggestion: InlineSuggestion,
    private val nlpManager: Lazy<SuggestionController>,
    private val inlineContentView: MutableState<InlineContentView?>,
) {
    suspend fun execute() {
        nlpManager.value.inflateInlineSuggestion(
            context = context,
            size = size,
            inlineSuggestion = inlineSuggestion,
            onInflate = InlineViewSetter(inlineContentView),
        )
    }
}
