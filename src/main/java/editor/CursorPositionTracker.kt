package editor

/**
 * Tracks a cursor position (-1 when none) until the selection moves away
 * from it.
 */
class CursorPositionTracker {
    private var subtypeId: Long? = null
    /**
     * These fields are volatile because getPos and runAndRevertOnFailure access them outside the
     * lock taken by the synchronized methods.
     */
    @Volatile private var wentPast = false
    @Volatile private var position: Int = -1

    fun getPos(): Int = position

    /**
     * Runs [action] with the tracking cleared, and if it fails (returns
     * `false`) without a new position having been tracked meanwhile,
     * restores the tracked state from before.
     */
    fun runAndRevertOnFailure(action: () -> Boolean): Boolean {
        // The previous state is captured before clearing, so a failed action can restore it.
        val previousPosition = position
        val previousWentPast = wentPast
        position = -1
        wentPast = false
        val success = action()
        // A position other than -1 after a failure means the action tracked a new one, which is
        // kept instead of the old state.
        if (!success && position == -1) {
            position = previousPosition
            wentPast = previousWentPast
        }
        return success
    }

    /**
     * Stops tracking when the selection moved before the tracked position or
     * [activeCursor] is false, or when it came back to it after having gone
     * past it.
     */
    @Synchronized
    fun onSelectionChanged(selection: TextRange, activeCursor: Boolean) {
        if (position >= 0 && selection.isValid) {
            // start may exceed end for a reversed selection, so the lower bound is used.
            val now = minOf(selection.start, selection.end)
            if (now >= position && activeCursor) {
                // Example: while tracking 5, moving to 7 sets wentPast. Returning to 5 then stops
                // tracking, and moving to 4 stops it at once.
                if (now > position) wentPast = true
                else if (wentPast) { position = -1; wentPast = false }
            } else {
                position = -1
                wentPast = false
            }
        }
    }

    /**
     * Stores [id] as the current subtype; when it differs from a previously
     * stored one, starts tracking [cursorPosition].
     *
     * @return true if a position is now tracked.
     */
    @Synchronized
    fun setSubtypeIdAndReset(cursorPosition: Int, id: Long): Boolean {
        val last = subtypeId
        // The first id ever stored is only recorded. Tracking starts only on a later change of id.
        subtypeId = id
        if (last != null && last != id) {
            // Any negative cursor position becomes -1, so nothing is tracked.
            position = if (cursorPosition < 0) -1 else cursorPosition
            wentPast = false
            return position >= 0
        }

        return false
    }

    @Synchronized
    fun reset() { position = -1; wentPast = false }

    companion object
}
