/*
 * Truncates the number to Int before dividing by 100, so 75.9 becomes 0.75.
 */
package app.currency

import androidx.compose.runtime.MutableState
import dev.patrickgold.jetpref.datastore.model.PreferenceObserver

class ProgressStateObserver(private val state: MutableState<Float>) : PreferenceObserver<Any> {
    override fun onChanged(newValue: Any) { state.value = (newValue as Number).toInt() / 100f }
}
