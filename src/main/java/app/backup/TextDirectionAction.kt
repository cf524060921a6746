/*
 * Callable action that sets the keyboard's active layout direction to the given one, writing only
 * when it differs from the current value.
 */
package app.backup

import androidx.compose.ui.unit.LayoutDirection
import com.syrono.ai.keyboard.FlorisImeService

class TextDirectionAction(
    private val service: FlorisImeService,
    private val direction: LayoutDirection,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        // Every mode applies the same direction update.
        val currentDirection = service.keyboardManager.activeState.layoutDirection
        if (currentDirection != direction) {
            service.keyboardManager.activeState.layoutDirection = direction
        }
    }
}
