/*
 * Holds a committed chunk and its end offset; NONE, with end -1, never matches, so
 * getMatchedLength returns 0 for it.
 */
package editor

data class GestureChunk(val text: String, val end: Int) {
    companion object {
        val NONE = GestureChunk("", -1)
    }

    fun getMatchedLength(snappedEnd: Int, textAfter: String): Int {
        return if (end >= 0 && snappedEnd == end && textAfter.endsWith(text)) {
            text.length
        } else {
            0
        }
    }
}
