package app.ime.suggest

import android.content.Context
import app.backup.StringResources
import editor.DropOutcome
import editor.KeyboardTextEditor
import app.currency.KeyInputController
import app.currency.KeyboardFlags
import clipboard.ClipboardPolicy
import editor.EditorInfoWrapper
import ui.Toasts

internal class CopyAtTapRoutine(private val textAtTap: String, private val res: String, private val context: Context, private val askedIn: Any?, private val editorInstance: Lazy<KeyboardTextEditor>, private val keyboardManager: Lazy<KeyInputController>) {
    suspend fun invoke(): DropOutcome {
        val currentText = editorInstance.value.readFieldText()
        // A blank field still counts as unchanged, as does one equal to textAtTap apart from
        // surrounding whitespace.
        if (currentText.isNotBlank() && currentText.trim() != textAtTap.trim()) {
            // Field changed since the tap: copy the result instead of replacing, then notify.
            editorInstance.value.copySensitiveText(res)
            Toasts.show(context, StringResources.wa_toast_copy_fallback)
            return DropOutcome.COPIED
        }
        // Only whether a pending edit exists is passed on, not the edit itself.
        val hasPendingReplacement = findPendingEdit(
            editorInstance.value,
            keyboardManager.value.activeState.snapshot()
        ) != null
        return editorInstance.value.replaceIfFieldUnchanged(res, askedIn, hasPendingReplacement)
    }
}

/** The field's editor when it takes no AI result (an incognito or no-history field, as
 *  KeyboardTextEditor.isEditorRestricted judges it with these flags), else null. */
internal fun findPendingEdit(editor: KeyboardTextEditor, state: KeyboardFlags): EditorInfoWrapper? =
    editor.activeInfoFlow.value.takeIf { !ClipboardPolicy.allowsHistory(it, state.hasFlag(KeyboardFlags.FLAG_INCOGNITO)) }
