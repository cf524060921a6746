/*
 * Records whether an input view was requested and whether it was shown. requestInputView runs the
 * callback and sets the request flag. markShown sets shown and reports the request flag.
 * consumeShown and reset clear both flags.
 */
package app.backup;

import kotlin.jvm.functions.Function0;

public final class InputViewController {
    private boolean inputView;
    private boolean shown;

    public final void reset() {
        this.shown = false;
        this.inputView = false;
    }

    public final InputViewStep requestInputView(boolean enabled, Function0 actionLambda2) {
        // When enabled is false the callback never runs and no state is recorded.
        if (!enabled) {
            return new InputViewStep(false, false);
        }
        boolean backFromMicGrant = ((Boolean) actionLambda2.invoke()).booleanValue();
        this.inputView = true;
        // answered is true only if markShown ran since the last reset or consumeShown.
        return new InputViewStep(backFromMicGrant, this.shown);
    }

    public final boolean consumeShown() {
        boolean wasShown = this.shown;
        this.shown = false;
        this.inputView = false;
        return wasShown;
    }

    public final boolean markShown() {
        this.shown = true;
        return this.inputView;
    }
}
