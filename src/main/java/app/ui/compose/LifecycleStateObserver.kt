package app.ui.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.MutableState

// kind 0 clears the flag on pause, stop and destroy; kind 1 increments the counter on resume;
// any other kind calls the stored callback with "resume" on resume
class LifecycleStateObserver(val kind: Int, val state: MutableState<Any?>) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                when (event) {
                    Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY -> {
                        // All other events leave the flag unchanged.
                        state.value = false
                    }
                    else -> {
                    }
                }
                return
            }
            1 -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Each resume raises the counter by one, so anything reading it sees a new
                    // value.
                    state.value = (state.value as Number).toInt() + 1
                }
                return
            }
            else -> {
                // The stored value must be a (String) -> Unit, or the cast throws.
                if (event == Lifecycle.Event.ON_RESUME) {
                    @Suppress("UNCHECKED_CAST")
                    (state.value as (String) -> Unit).invoke("resume")
                }
                return
            }
        }
    }
}
