/*
 * Captures a j0.U_2 value and eight MutableState handles, and on invoke passes them all to
 * AppHelpers.onAddWordClicked and returns Unit. WordEditorContent builds one with kind 1 as the
 * click handler of its add-word button, and rebuilds it only when a captured state changes.
 */
package app.dictionary.ui;

import Jb.Unit;
import Wb.Function0;
import app.compose.util.AppHelpers;
import j0.MutableState;

public final class ShowDialogAction implements Function0 {
    public final j0.U_2 scaffoldState;
    public final MutableState wordState;
    public final MutableState meaningState;
    public final MutableState exampleState;
    public final MutableState pronunciationState;
    public final MutableState tagsState;
    public final MutableState notesState;
    public final MutableState languageState;
    public final MutableState dismissState;
    /**
     * invoke reads this value, but all three branches make the same call, so the kind does not
     * change the effect.
     */
    public final int actionKind;

    /**
     * dismissState sits between tagsState and notesState both here and in the onAddWordClicked
     * call; WordEditorContent passes its onDismiss state in that position and its onSave value as
     * scaffoldState.
     */
    public ShowDialogAction(j0.U_2 scaffoldState, MutableState wordState, MutableState meaningState, MutableState exampleState, MutableState pronunciationState, MutableState tagsState, MutableState dismissState, MutableState notesState, MutableState languageState, int actionKind) {
        this.actionKind = actionKind;
        this.scaffoldState = scaffoldState;
        this.wordState = wordState;
        this.meaningState = meaningState;
        this.exampleState = exampleState;
        this.pronunciationState = pronunciationState;
        this.tagsState = tagsState;
        this.dismissState = dismissState;
        this.notesState = notesState;
        this.languageState = languageState;
    }

    @Override
    public final Object invoke() {
        switch (this.actionKind) {
            case 0: {
                AppHelpers.onAddWordClicked(scaffoldState, wordState, meaningState, exampleState, pronunciationState, tagsState, dismissState, notesState, languageState);
                return Unit.INSTANCE;
            }
            case 1: {
                AppHelpers.onAddWordClicked(scaffoldState, wordState, meaningState, exampleState, pronunciationState, tagsState, dismissState, notesState, languageState);
                return Unit.INSTANCE;
            }
            default: {
                AppHelpers.onAddWordClicked(scaffoldState, wordState, meaningState, exampleState, pronunciationState, tagsState, dismissState, notesState, languageState);
                return Unit.INSTANCE;
            }
        }
    }
}
