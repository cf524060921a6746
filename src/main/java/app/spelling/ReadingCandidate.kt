package app.spelling

/**
 * ReadingHistory stores a candidate only when end >= reading.length, so start is never negative.
 */
class ReadingCandidate(val reading: String, val latin: String, val end: Int) {
    // Field offset where the reading starts, given that it ends at [end].
    val start get() = end - reading.length
}
