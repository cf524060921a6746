/*
 * Mirrors a numeric preference into Compose state, truncating to Int then dividing by 100, so 57.9
 * becomes 0.57.
 */
package app.backup

import androidx.compose.runtime.MutableState
import dev.patrickgold.jetpref.datastore.model.PreferenceObserver

class SliderValueListener(private val state: MutableState<Float>) :
    PreferenceObserver<Any> {
    override fun onChanged(newValue: Any) {
        state.value = (newValue as Number).toInt()/100.0f
    }
}
