package app.currency

import androidx.compose.runtime.MutableState
import dev.patrickgold.jetpref.datastore.model.PreferenceObserver

/** Writes a whole-number percentage into [state] as a fraction of one. */
class PercentObserver(private val state: MutableState<Float>) : PreferenceObserver<Any> {
    override fun onChanged(newValue: Any) {
        // The value is truncated before scaling, so 42.9 becomes 42 and then 0.42.
        state.value = (newValue as Number).toInt() / 100f
    }
}
