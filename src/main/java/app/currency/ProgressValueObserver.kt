/*
 * Uses the integer part over 100, so 250 gives 2.5. A value that is not a Number throws
 * ClassCastException.
 */
package app.currency

import androidx.compose.runtime.MutableState
import dev.patrickgold.jetpref.datastore.model.PreferenceObserver

class ProgressValueObserver(private val state: MutableState<Float>) : PreferenceObserver<Any> {
    override fun onChanged(newValue: Any) { state.value = (newValue as Number).toInt() / 100f }
}
