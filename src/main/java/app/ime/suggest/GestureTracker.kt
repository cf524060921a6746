package app.ime.suggest

import app.spelling.SuggestionRequest

/**
 * Keeps recent candidate drawings, so a press resolves against what was on screen at the down and
 * not at a later redraw.
 */
internal class GestureTracker {
    companion object

    // Presses this soon after a drawing that followed a move are dropped.
    private val settleMs: Long = 150L

    private val drawings: ArrayDeque<CandidateSnapshot> = ArrayDeque()
    fun recordDrawings(
        list: ArrayList<SuggestionRequest>,
        atMs: Long,
        isAfterMove: Boolean,
    ) {
        val words = list.map { req -> req.textBeforeCursor.toString() }
        val last = drawings.lastOrNull()
        // Same words as the last drawing: only refresh its candidates.
        if (last != null && last.words == words) {
            last.setCandidates(list)
            return
        }
        drawings.addLast(
            CandidateSnapshot(list, ArrayList(words), atMs, isAfterMove),
        )

        // Keep only the last 4 drawings.
        while (drawings.size > 4) {
            drawings.removeFirst()
        }
    }
    /** Resolves a press at [downUptimeMs] on slot [index] against the drawing shown at
     * that time; [drawn] is picked when nothing has been recorded yet. */
    fun resolveAction(
        downUptimeMs: Long,
        index: Int,
        drawn: SuggestionRequest,
    ): Marker {
        if (drawings.isEmpty()) {
            return Pick(drawn)
        }

        val it = drawings.listIterator(drawings.size)
        var effective: CandidateSnapshot? = null
        while (it.hasPrevious()) {
            val prev = it.previous()
            // The newest drawing at or before the press wins; this relies on drawings being
            // recorded in increasing atMs order.
            if (prev.atMs <= downUptimeMs) {
                effective = prev
                break
            }
        }

        if (effective == null) {
            // The press came before any recorded drawing.
            return Drop("down_before_render")
        }

        // For example, after a move drawn at 1000, presses from 1000 up to 1149 are dropped.
        if (effective.isAfterMove && downUptimeMs < effective.atMs + settleMs) {
            return Drop("settling_after_move")
        }
        val picked = effective.candidates.elementAtOrNull(index) as SuggestionRequest?
        // An index beyond the drawing's candidates is also reported as "down_before_render".
        return if (picked != null) Pick(picked) else Drop("down_before_render")
    }
}
