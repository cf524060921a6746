/*
 * Wraps an action so that invoking it first updates a boolean state and then may run the action.
 * The variant decides whether the flag is cleared or toggled.
 */
package app.dictionary.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFlagAction implements Function0 {
    public final int variant;
    public final Function0 action;
    public final androidx.compose.runtime.MutableState flagState;

    public ResetFlagAction(Function0 action, androidx.compose.runtime.MutableState flagState, int variant) {
        this.variant = variant;
        this.action = action;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        // Variants 0 to 3 all set the flag to false before running the action, so an action that
        // reads the flag sees false.
        switch (variant) {
            case 0:
                this.flagState.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;

            case 1:
                this.flagState.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;

            case 2:
                this.flagState.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;

            case 3:
                this.flagState.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;

            default:
                // Any other variant flips the flag and runs the action only when the flip left it
                // true. For example, false becomes true and the action runs, while true becomes
                // false and nothing else happens.
                androidx.compose.runtime.MutableState mutableState = this.flagState;
                mutableState.setValue(!(Boolean) mutableState.getValue());
                if ((Boolean) mutableState.getValue()) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
