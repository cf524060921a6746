/*
 * Flips a note's pinned status in storage, copies the returned value into the local note and logs
 * an analytics event.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.notes.database.Note
import com.syrono.ai.keyboard.usecases.NotesManager

internal suspend fun togglePinNote(
    note: MutableState<Note?>,
    notesManager: Lazy<NotesManager>,
) {
    // A failed toggle throws here, leaving the local note unchanged and no event logged.
    val isPinned = notesManager.value.toggleNotePinnedStatus(note.value!!.id).getOrThrow()
    note.value = note.value!!.copy(isPinned = isPinned)
    Analytics.track(
        "toggled_pin_note",
        mapOf(
            "note_id" to note.value!!.id,
            "pinned" to isPinned,
        ),
    )
}
