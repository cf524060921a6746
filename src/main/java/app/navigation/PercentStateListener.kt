package app.navigation

import androidx.compose.runtime.MutableState
import dev.patrickgold.jetpref.datastore.model.PreferenceObserver

/**
 * Observer that writes an int percent preference into [state] as a fraction (`value / 100`).
 */
class PercentStateListener(
    private val state: MutableState<Float>,
) : PreferenceObserver<Int> {
    override fun onChanged(newValue: Int) {
        // Float division: 55 gives 0.55f. Integer division would give 0.
        state.value = newValue / 100f
    }
}
