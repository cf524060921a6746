package editor

import android.view.inputmethod.InputConnection
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Background job that re-reads the text around the cursor, reconciles the
 * tracked [selection] with it and, unless a newer content generation started
 * meanwhile, publishes the rebuilt content.
 */
internal suspend fun EditorSession.selectionSyncTask(
    ic: InputConnection, generation: Int, selection: Ref.ObjectRef<TextRange>, editorInfo: FieldInfo,
) {
    // The read is capped at 500 ms. On timeout all three parts become empty, so the reconciliation
    // below treats the field as empty.
    val (before, after, selected) = withTimeoutOrNull(500L) { readTextAroundCursor(ic) }
        ?: Triple<CharSequence, CharSequence, CharSequence>("", "", "")
    val initial = selection.element
    val beforeLength = before.length
    val selectedLength = selected.length
    // The editor is only asked for its own selection when the tracked one fits the text that was read.
    val editorSelection = if (!initial.isValid || initial.length != selectedLength ||
        initial.start == beforeLength || beforeLength < 0 || beforeLength >= 2048
    ) {
        TextRange.Unset
    } else {
        // The editor's own selection read is capped at 200 ms. A timeout leaves it Unset, the same
        // as not asking.
        withTimeoutOrNull(200L) { readSelection(ic) } ?: TextRange.Unset
    }

    val current = selection.element
    val afterLength = after.length
    val end = beforeLength + selectedLength
    val fromText = TextRange(beforeLength, end)
    // When the tracked length no longer matches the selected text, the range derived from the text
    // wins. For example, before "abc" and selected "de" give fromText 3..5.
    selection.element = if (current.length == selectedLength) {
        // An empty read while a non-zero selection is tracked collapses the selection to 0..0.
        if ((current.start > 0 || current.end > 0) && beforeLength == 0 && afterLength == 0 && selectedLength == 0) {
            TextRange(0, 0)
        } else if (current.start < beforeLength && beforeLength < 2048) {
            // The tracked start is behind the text read. The editor's range is used only if it
            // starts strictly after beforeLength and has the selected length.
            if (!editorSelection.isValid || editorSelection.start <= beforeLength ||
                editorSelection.length != selectedLength
            ) {
                fromText
            } else {
                editorSelection
            }
        } else if (current.start > beforeLength && beforeLength < 2048) {
            if (editorSelection.isValid && editorSelection.start == beforeLength &&
                editorSelection.length == selectedLength
            ) {
                fromText
            } else if (editorSelection.isValid && editorSelection.start > beforeLength &&
                editorSelection.length == selectedLength
            ) {
                editorSelection
            } else if (afterLength < 1024) {
                // A small gap past the text after the cursor is treated as the editor lagging behind.
                val gap = current.end - (end + afterLength)
                // Example: end 10 with 5 characters after gives text ending at 15. A tracked end
                // of 20 is a gap of 5, so fromText is used. A gap of 100 keeps current.
                if (gap in 1..64) fromText else current
            } else {
                current
            }
        } else {
            current
        }
    } else {
        fromText
    }

    val content = buildContent(editorInfo, selection.element, before, after, selected)
    // The generation is checked after building, so a generation started meanwhile discards this
    // result before anything is published.
    if (contentGeneration.get() != generation) return
    mutableActiveCursorCapsModeFlow.value = getCapsModeFor(content)
    fieldReads.clear()
    publishSession(content)
    lastContentSeq = selectionHistory.seq
    mutableActiveContentFlow.value = content
    val cursor = content.activeSelection
    updateCursorPosition(if (cursor.isValid && cursor.isCollapsed) cursor.start else -1)
    keyInput.setActiveKey(-1)
    updateComposingRegion(ic, content.composing)
}
