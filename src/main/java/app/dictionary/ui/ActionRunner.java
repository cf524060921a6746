/*
 * Adapts a sheet scope and five captured UI states into a no-argument callback: invoking it hands
 * them to AppHelpers.resetWordForm and returns Unit.
 */
package app.dictionary.ui;

import Jb.Unit;
import Wb.Function0;
import app.compose.util.AppHelpers;
import app.flow.ToneScope;
import j0.MutableState;

public final class ActionRunner implements Function0 {
    /**
     * invoke reads this value, but case 0 and the default branch make the same call, so every
     * value gives the same effect.
     */
    public final int actionKind;
    public final ToneScope sheetState;
    public final MutableState wordsState;
    public final MutableState queryState;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final MutableState selectedState;

    /**
     * The arguments arrive in the order resetWordForm takes them, with actionKind last; a new
     * state must be added in the same position in both places.
     */
    public ActionRunner(ToneScope sheetState,
                                  MutableState wordsState,
                                  MutableState queryState,
                                  MutableState loadingState,
                                  MutableState errorState,
                                  MutableState selectedState,
                                  int actionKind) {
        this.actionKind = actionKind;
        this.sheetState = sheetState;
        this.wordsState = wordsState;
        this.queryState = queryState;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke() {
        switch (this.actionKind) {
            case 0: {
                AppHelpers.resetWordForm(sheetState, wordsState, queryState, loadingState, errorState, selectedState);
                return Unit.INSTANCE;
            }
            default: {
                AppHelpers.resetWordForm(sheetState, wordsState, queryState, loadingState, errorState, selectedState);
                return Unit.INSTANCE;
            }
        }
    }
}
