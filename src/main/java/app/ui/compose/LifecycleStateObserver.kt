package app.ui.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.dictionary.ui.AppUtils

// kind 0 clears the flag on pause, stop and destroy; kind 1 increments the counter on resume;
// any other kind calls the stored callback with "resume" on resume
class LifecycleStateObserver(val kind: Int, val state: j0.W_2) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                when (event) {
                    Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY -> {
                        // All other events leave the flag unchanged.
                        state.setValue(false)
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
                    AppUtils.incrementState(state.getValue() as Number, 1, state)
                }
                return
            }
            else -> {
                // The stored value must be a Wb.c_2, or the cast throws.
                if (event == Lifecycle.Event.ON_RESUME) {
                    ((state.getValue() as dc.e_2) as Wb.c_2).invoke("resume")
                }
                return
            }
        }
    }
}
