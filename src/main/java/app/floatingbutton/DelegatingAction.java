/*
 * Zero-argument callback that forwards each invocation to the wrapped Function0 and returns Unit.
 */
package app.floatingbutton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingAction implements Function0 {

    public final int switchingField;
    public final Function0 callback;

    @Override
    public final Object invoke() {
        // All six branches, cases 0 to 4 and default, make the same call, so any int mode behaves
        // the same; the callback's own return value is discarded.
        switch (this.switchingField) {
            case 0:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }

    public DelegatingAction(int switchingField, Function0 callback) {
        this.switchingField = switchingField;
        this.callback = callback;
    }
}
