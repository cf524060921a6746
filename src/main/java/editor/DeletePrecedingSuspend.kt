/*
 * Deletes length chars before the cursor through deleteBeforeCursor.
 */
package editor

import android.view.inputmethod.InputConnection

private suspend fun ComposingSession.deletePrecedingSuspend(content: EditorContent, ic: InputConnection, length: Int) {
    deleteBeforeCursor(content, ic, length)
}
