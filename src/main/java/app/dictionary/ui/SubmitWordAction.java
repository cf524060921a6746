/*
 * Runs a word-form submit. It reads and transforms the word and definition fields, stops when the
 * word comes out empty, and otherwise starts an add or an edit in the coroutine scope, depending
 * on the dialog mode. An add is guarded by the addInProgress flag and carries the request token
 * read at that moment; an edit resets the form straight away. All state holders are shared with
 * the code that built this action, so the launched tasks and the form reset act on the same
 * fields.
 */
package app.dictionary.ui;

import V0.W0;

import android.content.Context;

import app.autocorrect.PredictionManager;
import app.compose.util.AppHelpers;
import app.dictionary.UserDictionaryWord;
import app.userdictionary.UserDictionaryManager;

import j0.V0_2;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubmitWordAction implements Function0 {
    public final jc.B_2 scope;
    public final UserDictionaryWord editedWord;
    public final j0.W_2 wordField;
    public final j0.W_2 definitionField;
    public final j0.W_2 dialogMode;
    public final Context context;
    public final j0.W_2 failureState;
    public final W0 inputController;
    public final j0.W_2 dialogState;
    public final j0.W_2 listState;
    public final j0.W_2 editingState;
    /**
     * Set to true before an add is launched. While it stays true, later submits in the add branch
     * launch nothing. AddWordAndReport receives this state.
     */
    public final j0.W_2 addInProgress;
    /**
     * Its current value is read as the token at launch, and the state itself is also passed to
     * AddWordAndReport.
     */
    public final j0.U_2 requestToken;
    public final Lazy kbHelper;
    public final PredictionManager predictionManager;
    public final j0.W_2 resultState;
    public final UserDictionaryManager dictionaryManager;

    public SubmitWordAction(jc.B_2 coroutineScope, UserDictionaryWord userDictionaryWord, j0.W_2 mutableState,
            j0.W_2 mutableState2, j0.W_2 mutableState3, Context context, j0.W_2 mutableState4, W0 controller,
            j0.W_2 mutableState5, j0.W_2 mutableState6, j0.W_2 mutableState7, j0.W_2 mutableState8,
            j0.U_2 intState, Lazy lazy, PredictionManager predictionManager, j0.W_2 mutableState9,
            UserDictionaryManager userDictionaryManager) {
        this.scope = coroutineScope;
        this.editedWord = userDictionaryWord;
        this.wordField = mutableState;
        this.definitionField = mutableState2;
        this.dialogMode = mutableState3;
        this.context = context;
        this.failureState = mutableState4;
        this.inputController = controller;
        this.dialogState = mutableState5;
        this.listState = mutableState6;
        this.editingState = mutableState7;
        this.addInProgress = mutableState8;
        this.requestToken = intState;
        this.kbHelper = lazy;
        this.predictionManager = predictionManager;
        this.resultState = mutableState9;
        this.dictionaryManager = userDictionaryManager;
    }

    @Override
    public final Object invoke() {
        j0.W_2 mutableState = this.wordField;
        // Both fields are read through .a.b and passed through fc.r_2.r1, and the length checks
        // below apply to that result.
        String trimmedWord = fc.r_2.r1(((k1.y_2) mutableState.getValue()).a.b).toString();
        j0.W_2 mutableState2 = this.definitionField;
        String trimmedDef = fc.r_2.r1(((k1.y_2) mutableState2.getValue()).a.b).toString();
        // An empty definition becomes null, so both branches receive null rather than "" when no
        // definition remains.
        String finalDef = trimmedDef.length() > 0 ? trimmedDef : null;
        if (trimmedWord.length() > 0) {
            V0_2 state = this.dialogMode;
            Edge currentMode = (Edge) state.getValue();
            // In EDIT_WORD mode the submit stops when validateWordSelected returns true; any other
            // mode skips that check.
            if (currentMode != Edge.EDIT_WORD || !AppHelpers.validateWordSelected(editedWord, context, failureState,
                    inputController, dialogState, mutableState, mutableState2, listState, editingState,
                    "dictionary_word_edit_failed")) {
                // The mode is read again, and its ordinal picks the branch: 0 launches
                // AddWordAndReport, 1 handles the edit, and any other value throws
                // NoWhenBranchMatchedException.
                Edge mode = (Edge) state.getValue();
                switch (mode.ordinal()) {
                    case 0: {
                        j0.W_2 adding = this.addInProgress;
                        // A true flag ends the submit, so a second submit before the flag is
                        // cleared launches nothing.
                        if ((Boolean) adding.getValue()) {
                            break;
                        }
                        adding.setValue(Boolean.TRUE);
                        j0.U_2 intState = this.requestToken;
                        int token = ((j0.b0) intState).j();
                        jc.E_2.A(scope, null, null,
                                new AddWordAndReport(trimmedWord, finalDef, context, kbHelper, adding, token, intState,
                                        dialogState, mutableState, mutableState2, inputController, listState,
                                        editingState, predictionManager, resultState, null), 3);
                        break;
                    }
                    case 1:
                        // With no edited word, nothing is launched, but the form is still reset.
                        if (editedWord != null) {
                            jc.E_2.A(scope, null, null, new ListFilesLambda(editedWord, trimmedWord, finalDef, context,
                                    dictionaryManager, kbHelper, predictionManager, resultState, null), 3);
                        }
                        AppHelpers.resetWordForm(inputController, dialogState, mutableState, mutableState2, listState,
                                editingState);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
