package app.currency

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import com.syrono.ai.keyboard.ime.ImeUiMode
import app.settings.preferences.LazyServiceProvider
import app.core.ParcelComposeUtils

/**
 * Links a tap on the close control to the input-mode change it causes, and decides whether
 * a tap that follows shortly afterwards counts as the second tap of the same gesture.
 */
class DoubleTapTracker {
    /**
     * A zero in any timestamp field below means nothing is recorded.
     */
    private var notedPressAtMs = 0L
    private var notedPress: Offset = Offset.Unspecified
    private var controlDownAtMs = 0L
    private var controlDown: AddThemeItem? = null
    private var closeControlAtMs = 0L
    private var closeControlTap: AddThemeItem? = null
    private var closedAtMs = 0L
    private var drawnAtMs = 0L
    private var closeTap: AddThemeItem? = null

    /** Records where a press landed at [timestampMs]; only a [consumeDoubleTap] for the
     *  same time reads it, and every call of it clears it. */
    @Synchronized
    fun notePress(timestampMs: Long, timestamp: Offset) {
        notedPressAtMs = timestampMs
        notedPress = timestamp
    }

    /** Records a pointer going down at [timestampMs], with the radius it may stray from. */
    @Synchronized
    fun noteControlDown(radiusPx: Float, timestampMs: Long, timestamp: Offset) {
        controlDownAtMs = timestampMs
        controlDown = AddThemeItem(radiusPx, timestamp)
    }

    /** The close control was released at [timestampMs]; the pending down becomes its tap
     *  only if it came at most 500 ms earlier. */
    @Synchronized
    fun noteCloseControlUp(timestampMs: Long) {
        closeControlAtMs = timestampMs
        val down = controlDown
        // The range also rejects a down stamped after the release; a down at 1000 with a release
        // at 1600 gives 600, so there is no tap.
        closeControlTap = if (down != null && timestampMs - controlDownAtMs in 0L..500L) {
            down
        } else null
        // The down is cleared whether or not it matched, so one down yields at most one tap.
        controlDownAtMs = 0L
        controlDown = null
    }

    /** The input mode changed from [old] to [new]. When it leaves the matched mode within
     *  500 ms of the close control's release, the close window opens and [char] runs. */
    companion object {
        fun onTapStateChanged(
            imeView: MergeResult,
            tracker: DoubleTapTracker,
            timestampMs: () -> Long,
            char: LazyServiceProvider,
            old: ImeUiMode,
            new: ImeUiMode,
        ) {
            val my = imeView.settings.getModeConfig()
            // Continue only when [old] is blocked under the mode config and [new] is not.
            if (!ParcelComposeUtils.isVoiceBlocked(old, my) || ParcelComposeUtils.isVoiceBlocked(new, my)) return
            val now = timestampMs()
            var consume = false
            synchronized(tracker) {
                val at = tracker.closeControlAtMs
                val bond = tracker.closeControlTap
                // The pending release is cleared before the check, so one release opens at most
                // one close window.
                tracker.closeControlAtMs = 0L
                tracker.closeControlTap = null
                // A release at 2000 with a change at 2400 gives 400, which is inside the window.
                consume = at != 0L && now - at in 0L..500L
                if (consume) {
                    tracker.closedAtMs = now
                    tracker.drawnAtMs = 0L
                    tracker.closeTap = bond
                }
            }
            // [char] runs outside the lock, so the tracker stays usable while it runs.
            if (consume) char()
        }
    }

    /**
     * Records the first draw that comes within 1500 ms of the close; the close window then
     * ends 150 ms after it.
     */
    @Synchronized
    fun noteDrawn(timestampMs: Long) {
        // Only the first draw counts, because later draws find drawnAtMs already set.
        if (closedAtMs != 0L && drawnAtMs == 0L && timestampMs - closedAtMs in 0..1500L) {
            drawnAtMs = timestampMs
        }
    }

    /**
     * Whether a tap at [timestampMs] falls inside the close window and, when both positions
     * are known, within the close tap's radius of the press noted for that time. Clears the
     * noted press, and the close window when it was open at that time.
     */
    @Synchronized
    fun consumeDoubleTap(timestampMs: Long): Boolean {
        // A press noted for a different time is ignored, so a stale position never takes part.
        val notedAtMs = if (notedPressAtMs == timestampMs) notedPress else Offset.Unspecified
        notedPressAtMs = 0L
        notedPress = Offset.Unspecified
        val at = closedAtMs
        if (at == 0L || timestampMs < at) return false
        val drawn = drawnAtMs
        // The window lasts 1500 ms from the close, or until 150 ms after the first draw.
        val ended = at + 1500L
        if (at == 0L || timestampMs < at) return false
        // With a close at 1000 and a draw at 1100, the window ends at 1250; with no draw, it ends
        // at 2500.
        if (timestampMs >= (if (drawn != 0L) minOf(drawn + 150L, ended) else ended)) {
            closedAtMs = 0L
            drawnAtMs = 0L
            closeTap = null
            return false
        }
        val bond = closeTap
        // A tap inside the window closes it, so a following tap cannot count again.
        closedAtMs = 0L
        drawnAtMs = 0L
        closeTap = null
        // A press noted farther from the close tap than its radius is a separate tap.
        if (bond != null && bond.position.isSpecified && notedAtMs.isSpecified &&
            !((notedAtMs - bond.position).getDistance() <= bond.radius)
        ) return false
        return true
    }

    /** Forgets any pending close and close-control tap. */
    @Synchronized
    fun reset() {
        closedAtMs = 0L
        drawnAtMs = 0L
        closeControlAtMs = 0L
        closeControlTap = null
        closeTap = null
    }
}
