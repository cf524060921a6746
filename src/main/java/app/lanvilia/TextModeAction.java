/*
 * When invoked, lazily resolves a key input controller, switches its active state to TEXT input
 * mode and returns Unit.
 */
package app.lanvilia;

import app.currency.KeyboardModes;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import overlay.InputMode;

public final class TextModeAction implements Function0 {
    public final int kind;
    public final Lazy controller;

    /**
     * kind picks a branch, but both branches make the same mode change.
     */
    public TextModeAction(Lazy lazy, int i) {
        this.kind = i;
        this.controller = lazy;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Reading the Lazy value here delays building the controller until the action
                // first runs. Later runs reuse the same controller.
                KeyboardModes.KeyInputController keyInputController = (KeyboardModes.KeyInputController) this.controller.getValue();
                InputMode inputMode = InputMode.TEXT;
                keyInputController.getActiveState().setMode(inputMode);
                return Unit.INSTANCE;
            default:
                KeyboardModes.KeyInputController keyInputController2 = (KeyboardModes.KeyInputController) this.controller.getValue();
                InputMode inputMode2 = InputMode.TEXT;
                keyInputController2.getActiveState().setMode(inputMode2);
                return Unit.INSTANCE;
        }
    }
}
