package editor

import app.ui2.safeSubstring

/**
 * Ranges are local to text; offset places text in the whole document, and -1 marks the unspecified
 * content.
 */
class EditorContent(text: String, offset: Int, localSelection: TextRange, localComposing: TextRange, localCurrentWord: TextRange) {
    private val text: String
    private val offset: Int
    private val localSelection: TextRange
    private val localComposing: TextRange
    private val localCurrentWord: TextRange

    init {
        this.text = text
        this.offset = offset
        this.localSelection = localSelection
        this.localComposing = localComposing
        this.localCurrentWord = localCurrentWord
    }

    fun getText(): String {
        return text
    }

    fun getOffset(): Int {
        return offset
    }

    fun getLocalSelection(): TextRange {
        return localSelection
    }

    fun getLocalComposing(): TextRange {
        return localComposing
    }

    fun getLocalCurrentWord(): TextRange {
        return localCurrentWord
    }

    fun selectionAtOffset(): TextRange {
        // Offset 0 or below leaves the range unshifted, e.g. local 3..5 at offset 100 gives
        // 103..105.
        return if (offset > 0) localSelection.shift(offset) else localSelection
    }

    fun composingAtOffset(): TextRange {
        return if (offset > 0) localComposing.shift(offset) else localComposing
    }

    fun currentWordAtOffset(): TextRange {
        return if (offset > 0) localCurrentWord.shift(offset) else localCurrentWord
    }

    fun selectedText(): String {
        // Uses the local range against text, and returns an empty string for an invalid range.
        return if (localSelection.isValid()) safeSubstring(localSelection.getStart(), localSelection.getEnd(), text) else ""
    }

    fun composingText(): String {
        return if (localComposing.isValid()) safeSubstring(localComposing.getStart(), localComposing.getEnd(), text) else ""
    }

    fun currentWordText(): String {
        return if (localCurrentWord.isValid()) safeSubstring(localCurrentWord.getStart(), localCurrentWord.getEnd(), text) else ""
    }

    fun textBeforeSelection(): String {
        // Everything from the start of text up to the local selection start.
        return if (localSelection.isValid()) safeSubstring(0, localSelection.getStart(), text) else ""
    }

    fun textAfterSelection(): String {
        if (localSelection.isValid()) {
            val end: Int = localSelection.getEnd()
            try {
                // An end past text.length throws, which yields an empty string instead.
                return text.substring(end)
            } catch (e: IndexOutOfBoundsException) {
            }
        }
        return ""
    }

    override fun toString(): String {
        return "EditorContent(text=" + text + ", offset=" + offset + ", localSelection=" + localSelection + ", localComposing=" + localComposing + ", localCurrentWord=" + localCurrentWord + ")"
    }

    override fun hashCode(): Int {
        // Covers the same five fields as equals, so equal contents hash alike.
        var result: Int = text.hashCode()
        result = 31 * result + offset
        result = 31 * result + localSelection.hashCode()
        result = 31 * result + localComposing.hashCode()
        result = 31 * result + localCurrentWord.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditorContent) return false
        if (text != other.text) return false
        if (offset != other.offset) return false
        if (localSelection != other.localSelection) return false
        if (localComposing != other.localComposing) return false
        if (localCurrentWord != other.localCurrentWord) return false
        return true
    }

    /**
     * The range replaces the local selection, so it must be local, not offset-shifted.
     */
    fun withSelection(selection: TextRange): EditorContent {
        return EditorContent(text, offset, selection, localComposing, localCurrentWord)
    }

    companion object {
        /**
         * Shared single instance with empty text and all ranges unspecified.
         */
        private val UNSPECIFIED: EditorContent = EditorContent("", -1, TextRange.getUnspecified(), TextRange.getUnspecified(), TextRange.getUnspecified())

        fun getUnspecified(): EditorContent {
            return UNSPECIFIED
        }
    }
}
