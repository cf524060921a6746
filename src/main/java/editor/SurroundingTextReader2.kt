package editor

import android.view.inputmethod.InputConnection

/**
 * One-shot reader for the text around a focused field's current cursor.
 *
 * Missing parts are returned as empty text; the result is only marked
 * complete when the editor returned all three parts. On failure an empty,
 * incomplete result is returned instead of throwing at the caller.
 */
internal suspend fun surroundingTextReader2(
    selection: TextRange, ic: InputConnection,
): SurroundingText =
    try {
        // At position 0 nothing precedes the cursor, so the editor is not asked and the empty text
        // counts as returned.
        val before: CharSequence? = if (selection.start > 0) {
            ic.getTextBeforeCursor(2048, 0)
        } else {
            ""
        }
        val after: CharSequence? = ic.getTextAfterCursor(1024, 0)
        // A collapsed selection has no selected text, and the empty string still counts toward a
        // complete result.
        val selected: CharSequence? = if (selection.isExpanded) ic.getSelectedText(0) else ""
        SurroundingText(
            before ?: "",
            after ?: "",
            selected ?: "",
            before != null && after != null && selected != null,
        )
    } catch (_: Exception) {
        SurroundingText("", "", "", false)
    }
