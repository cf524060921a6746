/*
 * Long-press callback that, while selection mode is off, turns it on and replaces the selected ids
 * with a set holding only this note's id. When the mode is already on it does nothing, so a repeat
 * press neither clears nor extends the selection.
 */
package app.notes.screen;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import com.syrono.ai.keyboard.app.notes.database.Note;

import androidx.compose.runtime.MutableState;

public final class EnterSelectionOnLongPress implements Function0<Unit> {

    final Note note;
    final MutableState isSelectionModeState;
    final MutableState selectedNoteIdsState;

    public EnterSelectionOnLongPress(Note note, MutableState isSelectionModeState, MutableState selectedNoteIdsState) {
        this.note = note;
        this.isSelectionModeState = isSelectionModeState;
        this.selectedNoteIdsState = selectedNoteIdsState;
    }

    @Override
    public final Unit invoke() {
        // The state must hold a non-null Boolean, since the value is cast and unboxed here.
        if (!(Boolean) this.isSelectionModeState.getValue()) {
            this.isSelectionModeState.setValue(true);
            this.selectedNoteIdsState.setValue(java.util.Collections.singleton(this.note.getId()));
        }
        return Unit.INSTANCE;
    }
}
