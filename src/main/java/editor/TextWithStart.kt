package editor

// A text together with its start position.
internal class TextWithStart(private val text: String, private val start: Int) {
    /**
     * Plain holder; both values are fixed at construction.
     */
    fun getStart(): Int {
        return start
    }

    fun getText(): String {
        return text
    }
}
