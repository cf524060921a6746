package app.gesture

/** Snapshot of touch history passed to the decoder. */
class TouchHistory(
    val xs: FloatArray,
    val ys: FloatArray,
    val ts: LongArray,
    val count: Int,
    val textBefore: String
) {
    /**
     * Emptiness depends on count alone, not on the array lengths.
     */
    val isEmpty: Boolean get() = count == 0
}
