package app.quickactions

import android.content.Context
import androidx.compose.runtime.State
import editor.KeyboardTextEditor
import app.grammar.GrammarNudge
import kotlinx.coroutines.delay

/**
 * DebouncedTextSuggester - Rate-limited grammar nudge triggering.
 *
 * Waits 1 second after the latest text before analyzing it.
 */
class DebouncedTextSuggester(
    private val editorInstance: Lazy<KeyboardTextEditor>,
    private val context: Context,
    private val isEnabled: State<Boolean>
) {
    /**
     * Newer text cancels this call during the delay, so analysis runs only after 1 second with no
     * change.
     */
    suspend operator fun invoke(text: String) {
        // Typing dismisses an active nudge
        if (GrammarNudge.visible.value) {
            // The text that dismissed the nudge is not analyzed.
            GrammarNudge.dismiss("typed")
            return
        }

        // Disabled state and short text both return before any wait.
        if (!isEnabled.value) return

        // Only trigger for substantial text (at least 10 characters)
        if (text.trim().length < 10) return

        // Wait 1 second after user stops typing
        delay(1000)

        // Checks whether a nudge is due for this field and text
        val fieldInfo = editorInstance.value.activeInfoFlow.value
        val reason = GrammarNudge.wouldFire(context, fieldInfo, text)

        // When no nudge is due, nothing is shown.
        if (reason != null) {
            GrammarNudge.onDue(context, reason)
        }
    }
}
