package app.voice

import O0.r_2
import androidx.compose.ui.input.pointer.PointerInputChange

/** Tracks when the current press went down, fed from raw pointer changes. */
internal class PressTracker {
    /** Uptime in milliseconds of the current down-press, or null while nothing is pressed. */
    var downAtMs: Long? = null
        private set

    /**
     * Updates [downAtMs] from a batch of raw pointer changes: records the uptime of the first
     * change accepted by `r_2.b`, then clears it unless some change is still pressed and not
     * matched by `r_2.d`. An empty batch clears it as well.
     */
    fun updateDownTime(changes: List<PointerInputChange>) {
        // When several changes pass in one batch, only the first one's time is kept.
        val downChange = changes.firstOrNull { r_2.b(it) }
        if (downChange != null) {
            downAtMs = downChange.uptimeMillis
        }
        // Checked after the down time is recorded, so a press that goes down and lifts within one
        // batch leaves null.
        val contactLifted = changes.none { !r_2.d(it) && it.pressed }
        if (contactLifted) downAtMs = null
    }
}
