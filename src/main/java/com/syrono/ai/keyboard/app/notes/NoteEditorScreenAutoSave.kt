/*
 * Waits two seconds, writes the current editor text for the loaded note on the IO dispatcher, then
 * records that text as a history snapshot; the shared isSaving flag makes overlapping calls return
 * without writing.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.syrono.ai.keyboard.app.notes.database.Note
import com.syrono.ai.keyboard.lib.util.TextHistoryManager
import com.syrono.ai.keyboard.usecases.NotesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun autoSaveNote(
    textHistoryManager: TextHistoryManager,
    isSaving: MutableState<Boolean>,
    note: MutableState<Note?>,
    notesManager: Lazy<NotesManager>,
    contentText: MutableState<TextFieldValue>,
) {
    delay(2000)

    // This is checked after the delay, so it sees saves that started while this call waited.
    if (isSaving.value) return

    if (note.value == null) return

    isSaving.value = true
    try {

    withContext(Dispatchers.IO) {
        saveNoteContent(notesManager, note, contentText)
    }

    contentText.value.annotatedString.text.apply {
        textHistoryManager.addSnapshot(this)
    }

    } finally {
        isSaving.value = false
    }
}
