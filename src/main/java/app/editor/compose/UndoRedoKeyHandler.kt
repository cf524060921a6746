/*
 * Turns Ctrl-based hardware shortcuts into undo and redo on a shared text state: Ctrl+Z undoes,
 * and Ctrl+Shift+Z or Ctrl+Y redoes. Any combination with Alt is ignored, as is Ctrl+Shift+Y. Used
 * as an onPreviewKeyEvent callback, it returns true to consume the event.
 */
package app.editor.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.TextFieldValue
import android.view.KeyEvent as NativeKeyEvent

/**
 * Handles undo/redo keyboard shortcuts.
 */
class UndoRedoKeyHandler(
    private val undoHistory: UndoRedoHistory,
    private val text: MutableState<TextFieldValue>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeEvent = keyEvent.nativeKeyEvent
        val undoAction = when {
            !nativeEvent.isCtrlPressed || nativeEvent.isAltPressed -> null
            nativeEvent.keyCode == NativeKeyEvent.KEYCODE_Z && !nativeEvent.isShiftPressed -> {
                UndoRedoAction.UNDO
            }
            nativeEvent.keyCode == NativeKeyEvent.KEYCODE_Z && nativeEvent.isShiftPressed -> {
                UndoRedoAction.REDO
            }
            nativeEvent.keyCode == NativeKeyEvent.KEYCODE_Y && !nativeEvent.isShiftPressed -> {
                UndoRedoAction.REDO
            }
            else -> null
        }

        undoAction?.let {
            // Both key down and key up of a matched shortcut are consumed, but the history is only
            // touched on key down, so one press gives one step.
            if (keyEvent.type == KeyEventType.KeyDown) {
                when (it) {
                    UndoRedoAction.UNDO -> undoHistory.undo(text.value)
                    // A null result from the history leaves text as it is, though the event is
                    // still consumed.
                    UndoRedoAction.REDO -> undoHistory.redo(text.value)
                }?.let { newState ->
                    text.value = newState
                }
            }
            return true
        }

        return false
    }
}
