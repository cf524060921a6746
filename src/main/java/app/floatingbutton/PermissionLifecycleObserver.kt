/*
 * Reacts to lifecycle events in one of two ways, chosen by kind. Kind 0 increments a Compose
 * MutableState counter on every resume, so composables that read it recompose. Any other kind
 * pauses an ExoPlayer on stop and resumes it on start. The lifecycle owner must add and remove
 * this observer.
 */
package app.floatingbutton

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

internal class PermissionLifecycleObserver(
    private val target: Any,
    private val kind: Int,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            // Bumps the recheck counter whenever the screen resumes
            0 -> {
                val rev = target as MutableState<Int>
                if (event == Lifecycle.Event.ON_RESUME) rev.value = rev.value + 1
            }
            // Pauses playback on stop and resumes it on start
            else -> {
                val player = target as ExoPlayer
                // Comparing ordinals matches the same event constants; every event other than stop
                // and start leaves the player unchanged.
                when (event.ordinal) {
                    Lifecycle.Event.ON_STOP.ordinal -> player.playWhenReady = false
                    Lifecycle.Event.ON_START.ordinal -> player.playWhenReady = true
                    else -> {}
                }
            }
        }
    }
}
