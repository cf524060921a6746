package editor

/**
 * Monotonic sequence plus the latest recorded selection and the time it
 * was observed.
 */
class SelectionHistory2 {
    var seq: Long = 0L
        private set
    var lastAtMs: Long = Long.MIN_VALUE
        private set

    private var lastSelection: TextRange = TextRange.unspecified()

    fun recordSelection(selection: TextRange, observedAtMs: Long) {
        // seq increases on every record, even for an unchanged selection, so any reader holding an
        // older seq receives the selection again.
        seq++
        lastSelection = selection
        lastAtMs = observedAtMs
    }

    /**
     * The latest recorded selection when the sequence moved past
     * [observedSeq], else null.
     */
    fun selectionIfNewerThan(observedSeq: Long): TextRange? =
        if (seq > observedSeq) lastSelection else null
}
