/*
 * Stores the editor's plain text, without styling, as the content of the current note.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.syrono.ai.keyboard.app.notes.database.Note
import com.syrono.ai.keyboard.usecases.NotesManager

internal suspend fun saveNoteContent(
    notesManager: Lazy<NotesManager>,
    note: MutableState<Note?>,
    contentText: MutableState<TextFieldValue>,
) {
    // Callers must ensure note.value is non-null; autoSaveNote checks this before calling.
    notesManager.value.updateNoteContent(note.value!!.id, contentText.value.annotatedString.text)
}
