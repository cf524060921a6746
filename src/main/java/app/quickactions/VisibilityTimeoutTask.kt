package app.quickactions

import androidx.compose.runtime.State
import app.grammar.GrammarNudge
import kotlinx.coroutines.delay

/**
 * VisibilityTimeoutTask - Timer for dismissing nudges.
 *
 * Dismisses a visible grammar nudge after 5 seconds.
 */
class VisibilityTimeoutTask(
    private val visible: State<Boolean>
) {
    suspend operator fun invoke() {
        // Visibility is checked once, on entry. After 5 seconds the nudge is dismissed without
        // checking again.
        if (visible.value) {
            delay(5000)
            GrammarNudge.dismiss("timeout")
        }
    }
}
