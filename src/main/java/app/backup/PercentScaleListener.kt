/*
 * Turns each numeric preference value into a fraction by truncating it to Int and dividing by 100;
 * for example, 150 gives 1.5f.
 */
package app.backup

import dev.patrickgold.jetpref.datastore.model.PreferenceObserver
import androidx.compose.runtime.MutableState

class PercentScaleListener(private val state: MutableState<Float>) : PreferenceObserver<Any?> {
    override fun onChanged(newValue: Any?) {
        state.value = (newValue as Number).toInt() / 100.0f
    }
}
