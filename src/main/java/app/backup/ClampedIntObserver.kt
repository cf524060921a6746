/*
 * Writes each numeric preference value into a Dp state, truncated to Int and floored at zero: 12.7
 * gives 12.dp, -5 gives 0.dp.
 */
package app.backup

import dev.patrickgold.jetpref.datastore.model.PreferenceObserver
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

class ClampedIntObserver(private val state: MutableState<Dp>) : PreferenceObserver<Any?> {
    override fun onChanged(newValue: Any?) {
        state.value = Dp((newValue as Number).toInt().coerceAtLeast(0).toFloat())
    }
}
