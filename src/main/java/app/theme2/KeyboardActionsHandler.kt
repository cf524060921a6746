/*
 * Keyboard action callback that clears focus on the given app-bar state, and every kind value
 * takes the same clearFocus path.
 */
package app.theme2

import androidx.compose.foundation.text.KeyboardActionScope
import app.ime.support.AppBarState

private class KeyboardActionsHandler(
    private val onDone: AppBarState,
    private val kind: Int,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        when (kind) {
            0 -> onDone.clearFocus()
            else -> onDone.clearFocus()
        }
    }
}
