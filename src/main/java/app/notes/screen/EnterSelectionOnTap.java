package app.notes.screen;

import Jb.Unit;

import Wb.Function0;

import app.util.ContextUtils;

import network.MathUtils;

import com.syrono.ai.keyboard.app.notes.database.Note;

import j0.MutableState;

public final class EnterSelectionOnTap implements Function0 {

    final Note note;
    final MutableState isSelectionModeState;
    final MutableState selectedNoteIdsState;

    public EnterSelectionOnTap(Note note, MutableState mutableState, MutableState mutableState2) {
        this.note = note;
        this.isSelectionModeState = mutableState;
        this.selectedNoteIdsState = mutableState2;
    }

    @Override
    public final Object invoke() {
        // Acts only when selection mode is off. Once it is on, a repeated tap leaves the current
        // selection unchanged. Selection starts with just this note's id.
        if (!ContextUtils.readBoolean(this.isSelectionModeState)) {
            ContextUtils.writeBoolean(this.isSelectionModeState, true);
            this.selectedNoteIdsState.setValue(MathUtils.singletonSet(this.note.getId()));
        }
        return Unit.INSTANCE;
    }
}
