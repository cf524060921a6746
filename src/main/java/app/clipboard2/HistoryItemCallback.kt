/*
 * Packs three callbacks into one Function1 class, chosen by kind, and each one acts on the shared
 * state holder.
 */
package app.clipboard2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState

class HistoryItemCallback(
    val stateDelegate: State<*>,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(item: Any?) {
        // Kind 0 clears the state, which must be a MutableState. Kind 1 writes a toggleable
        // semantics value from a Boolean state. Any other kind runs the function held in the
        // state.
        when (kind) {
            0 -> (stateDelegate as MutableState<Any?>).value = null
            1 -> {
                val isSecurityMode = stateDelegate.value as Boolean
                val state = if (isSecurityMode) ToggleableState.On else ToggleableState.Off
                (item as SemanticsPropertyReceiver).toggleableState = state
            }
            else -> (stateDelegate.value as Function0<Unit>).invoke()
        }
    }
}
