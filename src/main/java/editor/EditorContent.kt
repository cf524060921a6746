/*
 * Holds a window of text with selection, composing and current-word ranges that are local to that
 * window, while offset places the window in the whole document. The range getters shift the local
 * ranges by a positive offset to give absolute ranges. The text getters slice the window using the
 * local ranges and return an empty string for an invalid range. equals and hashCode cover all five
 * fields, and withSelection copies the content with a new local selection.
 */
package editor

import app.ui2.AppHelpers.Companion.safeSubstring

class EditorContent(val text: String, val offset: Int, val localSelection: TextRange, val localComposing: TextRange, val localCurrentWord: TextRange) {

    val selection: TextRange get() {
        // An offset of zero or below, such as the -1 of Unspecified, returns the local range
        // unchanged.
        return if (offset > 0) localSelection.shift(offset) else localSelection
    }

    val composing: TextRange get() {
        return if (offset > 0) localComposing.shift(offset) else localComposing
    }

    val currentWord: TextRange get() {
        return if (offset > 0) localCurrentWord.shift(offset) else localCurrentWord
    }

    val selectedText: String get() {
        // This uses the local range because text holds only the window, not the whole document.
        return if (localSelection.isValid) safeSubstring(localSelection.start, localSelection.end, text) else ""
    }

    val composingText: String get() {
        return if (localComposing.isValid) safeSubstring(localComposing.start, localComposing.end, text) else ""
    }

    val currentWordText: String get() {
        return if (localCurrentWord.isValid) safeSubstring(localCurrentWord.start, localCurrentWord.end, text) else ""
    }

    val textBeforeSelection: String get() {
        return if (localSelection.isValid) safeSubstring(0, localSelection.start, text) else ""
    }

    val textAfterSelection: String get() {
        if (localSelection.isValid) {
            val end: Int = localSelection.end
            // An end past the text length throws here, and the getter then falls through to the
            // empty result.
            try {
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
     * The argument is stored as the local selection, so it must already be relative to the window
     * rather than shifted by offset.
     */
    fun withSelection(selection: TextRange): EditorContent {
        return EditorContent(text, offset, selection, localComposing, localCurrentWord)
    }

    companion object {
        val Unspecified: EditorContent = EditorContent("", -1, TextRange.unspecified(), TextRange.unspecified(), TextRange.unspecified())
    }
}
