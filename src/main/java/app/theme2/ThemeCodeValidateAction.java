/*
 * Checks the text typed for a key code and, when it is valid, swaps the old code for the new one
 * and calls onDone. The text is trimmed and converted to an Integer. A null result, an
 * out-of-range code or a duplicate code sets errorMessage and showError to TRUE and does not call
 * onDone.
 */
package app.theme2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.backup.StringResources;
import app.keyboard.KeyCodeRanges;

public final class ThemeCodeValidateAction implements Function0 {
    public final int currentCode;
    public final Function0 onDone;
    public final Function1 codeExists;
    public final Function1 removeCode;
    public final Function1 addCode;
    public final MutableState codeText;
    public final MutableState errorMessage;
    public final MutableState showError;

    public ThemeCodeValidateAction(int currentCode, Function0 onDone, Function1 codeExists, Function1 removeCode, Function1 addCode, MutableState codeText, MutableState errorMessage, MutableState showError) {
        this.currentCode = currentCode;
        this.onDone = onDone;
        this.codeExists = codeExists;
        this.removeCode = removeCode;
        this.addCode = addCode;
        this.codeText = codeText;
        this.errorMessage = errorMessage;
        this.showError = showError;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState;
        Object valueOf;
        String str = (String) this.codeText.getValue();
        // A null result here stands for text that is not a number, and it leads to the
        // invalid-code message at the end.
        Integer code = fc.y_2.p0(10, fc.r_2.r1(str).toString());
        if (code != null) {
            // The code must lie within one of the two allowed key code ranges.
            cc.f_2 range = KeyCodeRanges.primaryRange();
            int intValue = code.intValue();
            // Both bounds are inclusive: a code passes when a <= code <= b holds for the primary
            // range or, failing that, for the secondary range.
            if (range.a > intValue || intValue > range.b) {
                cc.f_2 otherRange = KeyCodeRanges.secondaryRange();
                if (otherRange.a > intValue || intValue > otherRange.b) {
                    // An out-of-range code returns here instead of reaching the shared error write
                    // at the end.
                    this.errorMessage.setValue(StringResources.settings__theme_editor__code_invalid);
                    this.showError.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
            }
            // Keeping the current code skips the duplicate check, which would otherwise find the
            // code itself and report it as already existing.
            if (intValue != this.currentCode) {
                Boolean exists = (Boolean) this.codeExists.invoke(code);
                if (exists.booleanValue()) {
                    mutableState = this.errorMessage;
                    valueOf = StringResources.settings__theme_editor__code_already_exists;
                } else {
                    int previousCode = this.currentCode;
                    // A currentCode of zero means there is nothing to remove, so only the new code
                    // is added.
                    if (previousCode != 0) {
                        // The old code is removed before the new one is added, and onDone runs
                        // only after both calls.
                        this.removeCode.invoke(Integer.valueOf(previousCode));
                    }
                    this.addCode.invoke(code);
                    this.onDone.invoke();
                    return Unit.INSTANCE;
                }
            } else {
                this.onDone.invoke();
                return Unit.INSTANCE;
            }
        } else {
            mutableState = this.errorMessage;
            valueOf = StringResources.settings__theme_editor__code_invalid;
        }
        // Shared write for the not-a-number and already-exists paths, which both leave showError
        // set to TRUE.
        mutableState.setValue(valueOf);
        this.showError.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
