package editor

// Accepts a content entry whose selection equals r. Modes other than 0 and 1
// also require the text before the selection to be at least
// min(1024, selection start) characters long.
internal class SelectionPredicate(val mode: Int, val r: TextRange) : (EditorContent) -> Boolean {
    override fun invoke(content: EditorContent): Boolean {
        return when (mode) {
            // Modes 0 and 1 behave the same.
            0 -> content.selection == r
            1 -> content.selection == r
            else -> if (content.selection != r) false
            else content.textBeforeSelection.length >= Math.min(1024, content.selection.start)
        }
    }
}
