package editor

import android.view.inputmethod.InputConnection

/**
 * Background job that applies the editor's reported selection and composing
 * region for the given generation.
 */
internal suspend fun EditorSession.composingRestoreTask(
    selection: TextRange, composing: TextRange, generationFocused: Int, ic: InputConnection, editorInfo: FieldInfo,
) {
    // All work is delegated. The generation is passed along unchanged.
    applyEdit(ic, editorInfo, selection, composing, generationFocused)
}
