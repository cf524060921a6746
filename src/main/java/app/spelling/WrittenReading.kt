package app.spelling

/**
 * One written reading: the [latin] source, the [reading] written for it, and the offset where it ends.
 */
data class WrittenReading(val latin: String, val reading: String, val end: Int)
