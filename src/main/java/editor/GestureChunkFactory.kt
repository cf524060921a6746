/*
 * Builds a chunk only when the text holds both whitespace and other chars, ending at snappedEnd
 * plus the full committed length. For example, " new york" with a preposed space at 10 gives "new
 * york" ending at 19.
 */
package editor

object GestureChunkFactory {
    fun createGestureChunk(
        snappedEnd: Int,
        committed: String,
        hadPreposedSpace: Boolean,
    ): GestureChunk {
        val text = if (hadPreposedSpace) committed.drop(1) else committed

        if (snappedEnd >= 0) {
            text.forEach {
                if (it.isWhitespace()) {
                    if (text.trim().isNotEmpty()) {
                        return GestureChunk(text, snappedEnd + committed.length)
                    }
                    return@forEach
                }
            }
        }
        return GestureChunk.NONE
    }
}
