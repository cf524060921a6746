/*
 * Zero-argument callback that updates a held MutableState: modes 0 and 1 set it to true, and any
 * other mode passes its current number and 1 to AppUtils.setIntSum.
 */
package app.floatingbutton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import app.dictionary.ui.AppUtils;

public final class StateSetterAction implements Function0 {

    public final int switchingField;
    public final MutableState state;

    @Override
    public final Object invoke() {
        switch (this.switchingField) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                // This branch casts the state's value to Number, so in this mode the state must
                // hold a number, not a Boolean.
                AppUtils.setIntSum((Number) this.state.getValue(), 1, this.state);
                return Unit.INSTANCE;
        }
    }

    public StateSetterAction(int switchingField, MutableState state) {
        this.switchingField = switchingField;
        this.state = state;
    }
}
