package app.floatingbutton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import app.dictionary.ui.AppUtils;

/**
 * Modes 0 and 1 both set the state to TRUE. Any other mode calls AppUtils.setIntSum with the
 * current value and 1.
 */
public final class StateSetterAction implements Function0 {

    public final int switchingField;
    public final MutableState t;

    @Override
    public final Object invoke() {
        Boolean bool;
        MutableState mutableState;
        switch (this.switchingField) {
            case 0:
                bool = Boolean.TRUE;
                mutableState = this.t;
                mutableState.setValue(bool);
                return Unit.INSTANCE;
            case 1:
                bool = Boolean.TRUE;
                mutableState = this.t;
                mutableState.setValue(bool);
                return Unit.INSTANCE;
            default:
                MutableState mutableState2 = this.t;
                // The state must hold a Number here or the cast throws.
                AppUtils.setIntSum((Number) mutableState2.getValue(), 1, mutableState2);
                return Unit.INSTANCE;
        }
    }

    public StateSetterAction(int i, MutableState mutableState) {
        this.switchingField = i;
        this.t = mutableState;
    }
}
