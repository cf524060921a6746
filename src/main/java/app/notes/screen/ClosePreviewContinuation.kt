/*
 * Hides the preview field; does nothing when the controller is null.
 */
package app.notes.screen

import app.editor.compose.FocusState

internal fun ClosePreviewContinuation(previewFieldController: FocusState?) {
    previewFieldController?.setVisible(false)
}
