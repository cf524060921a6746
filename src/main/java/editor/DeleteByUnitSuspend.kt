/*
 * Deletes the last n characters or words before the cursor. The length of that span is measured in
 * chars by locale-aware break iterators run over the text before the selection.
 */
package editor

import android.view.inputmethod.InputConnection

private suspend fun ComposingSession.deleteByUnitSuspend(
    type: TextGranularity,
    oldTextBeforeSelection: String,
    n: Int,
    content: EditorContent,
    ic: InputConnection
) {
    val locale = subtypeManager.state.value.primaryLocale
    val length = when (type) {
        TextGranularity.CHARACTERS -> breakIterators.lengthOfLastCharacters(oldTextBeforeSelection, n, locale)
        TextGranularity.WORDS -> breakIterators.lengthOfLastWords(oldTextBeforeSelection, n, locale)
    }
    deleteBeforeCursor(content, ic, length)
}
