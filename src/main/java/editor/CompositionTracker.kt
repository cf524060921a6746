package editor

import java.util.concurrent.atomic.AtomicInteger

// Tracks the space position after a commit and whether a collapsed selection
// has landed on it. A selection outside the expected range, or any move after
// landing, clears the tracker.
class AutoSpaceState {
    private val state: AtomicInteger = AtomicInteger(0)

    @Volatile
    private var spacePosition: Int = -1

    // Lower bound of the legal range before landing.
    @Volatile
    private var commitStart: Int = -1

    // Once set, only a selection exactly at spacePosition keeps the tracker.
    @Volatile
    private var hasLanded: Boolean = false
    fun getSpacePosition(): Int {
        return spacePosition
    }

    fun isActive(): Boolean {
        // reset() stores 5, which has this bit set; clear() stores 0.
        return 0 != (state.get() and FLAG_ACTIVE)
    }

    fun clear() {
        state.set(0)
        spacePosition = -1
        commitStart = -1
        hasLanded = false
    }

    /**
     * With the default target of -1, onSelectionChanged returns at once and nothing is ever
     * cleared or landed.
     */
    fun reset(spaceTarget: Int = -1, startOfRun: Int = spaceTarget) {
        state.set(5)
        commitStart = startOfRun
        spacePosition = spaceTarget
        hasLanded = false
    }

    fun onSelectionChanged(newSelection: TextRange) {
        // The first update after reset() is the one our own commit causes: it only drops the
        // skip bit. Any later update ends the active state.
        state.updateAndGet { if (it and FLAG_SKIP_ONE != 0) it and FLAG_SKIP_ONE.inv() else it and FLAG_ACTIVE.inv() }

        if (this.spacePosition < 0) {
            return
        }
        // Volatile fields are read once so every check below sees the same values.
        val spacePosition = this.spacePosition
        val commitStart = this.commitStart
        val hasLanded = this.hasLanded
        // Any expanded selection ends tracking.
        if (!newSelection.isCollapsed()) {
            this.spacePosition = -1
            this.commitStart = -1
            this.hasLanded = false
            return
        }
        if (hasLanded) {
            // After landing, anything other than the landing position is a real move.
            if (newSelection.getStart() != spacePosition) {
                this.spacePosition = -1
                this.commitStart = -1
                this.hasLanded = false
                return
            }
        } else {
            val start = newSelection.getStart()
            // After reset(10, 4), a caret at 6 keeps tracking, 10 lands, and 3 or 11 clears.
            if (commitStart > start || start > spacePosition) {
                // Before landing, the selection must stay within the legal range.
                this.spacePosition = -1
                this.commitStart = -1
                this.hasLanded = false
                return
            }
        }
        // Landing only sets the flag; it does not change state.
        if (newSelection.getStart() == this.spacePosition) {
            this.hasLanded = true
        }
    }

    companion object {
        private const val FLAG_ACTIVE = 1
        private const val FLAG_SKIP_ONE = 4
    }
}
