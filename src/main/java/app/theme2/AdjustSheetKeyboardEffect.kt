/*
 * Runs as a suspending effect only when the adjust sheet state reads true and the sheet is not set
 * to hide the keyboard. It then waits one frame, calls b() on any keyboard, and requests focus,
 * passing a fixed label.
 */
package app.theme2

import androidx.compose.runtime.withFrameNanos
import app.editor.compose.requestFocusSafely
import app.keyboard.banner.StateUpdateAction
import kotlinx.coroutines.CoroutineScope

internal class AdjustSheetKeyboardEffect(
    private val adjustSheetHidesKeyboard: Boolean,
    private val isAdjustSheetOpen: j0.W_2<*>,
    private val keyboard: V0.W0?,
    private val focusRequester: A0.v_2,
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        // The state's value is cast to Boolean, so a non-Boolean value throws ClassCastException.
        if (!(this.isAdjustSheetOpen.value as Boolean) || this.adjustSheetHidesKeyboard)
            return

        // Wait for the next frame before touching the keyboard and focus.
        withFrameNanos(StateUpdateAction(21))

        if (this.keyboard != null) {
            (this.keyboard as V0.s0_2).b()
        }

        requestFocusSafely(this.focusRequester, "ThemeScreen.preview")
    }
}
