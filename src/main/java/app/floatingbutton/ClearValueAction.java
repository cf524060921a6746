/*
 * Zero-argument callback that records a pre-sheet "not now" event for its step through
 * RenneBexAnalytics and then sets the held state to null.
 */
package app.floatingbutton;

import app.rennebex.RenneBexAnalytics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class ClearValueAction implements Function0 {

    public final int switchingField;
    public final String step;
    public final MutableState state;

    @Override
    public final Object invoke() {
        // Every branch, including default, logs the step first and then clears the state, so the
        // value of switchingField does not change the effect.
        switch (this.switchingField) {
            case 0:
                RenneBexAnalytics.INSTANCE.logPreSheetNotNow(this.step);
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                RenneBexAnalytics.INSTANCE.logPreSheetNotNow(this.step);
                this.state.setValue(null);
                return Unit.INSTANCE;
            default:
                RenneBexAnalytics.INSTANCE.logPreSheetNotNow(this.step);
                this.state.setValue(null);
                return Unit.INSTANCE;
        }
    }

    public ClearValueAction(int switchingField, MutableState state, String step) {
        this.switchingField = switchingField;
        this.step = step;
        this.state = state;
    }
}
