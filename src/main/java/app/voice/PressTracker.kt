package app.voice

import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.changedToUp

/** Tracks when the current press went down, fed from raw pointer changes. */
internal class PressTracker {
    /** Uptime in milliseconds of the current down-press, or null while nothing is pressed. */
    var downAtMs: Long? = null
        private set

    /**
     * Updates [downAtMs] from a batch of raw pointer changes: records the uptime of the first
     * change that went down, then clears it unless some change is still pressed and not
     * just lifted. An empty batch clears it as well.
     */
    fun updateDownTime(changes: List<PointerInputChange>) {
        // When several changes pass in one batch, only the first one's time is kept.
        val downChange = changes.firstOrNull { it.changedToDown() }
        if (downChange != null) {
            downAtMs = downChange.uptimeMillis
        }
        // Checked after the down time is recorded, so a press that goes down and lifts within one
        // batch leaves null.
        val contactLifted = changes.none { !it.changedToUp() && it.pressed }
        if (contactLifted) downAtMs = null
    }
}
