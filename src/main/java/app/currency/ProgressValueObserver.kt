package app.currency

import androidx.compose.runtime.MutableState
import app.prefs.StateObserver

class ProgressValueObserver(private val state: MutableState<Float>) : StateObserver {
    /**
     * A non-Number value throws ClassCastException. Nothing is clamped, so 250 gives 2.5.
     */
    override fun onChanged(newValue: Any) { state.value = (newValue as Number).toInt() / 100f }
}
