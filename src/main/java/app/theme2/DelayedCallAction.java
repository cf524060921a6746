/*
 * Deferred action that hands a fixed integer to a callback and then signals completion through
 * onDone.
 */
package app.theme2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DelayedCallAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final int value;
    public final Function0 onDone;

    public DelayedCallAction(Function1 callback, int value, Function0 onDone, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.value = value;
        this.onDone = onDone;
    }

    /**
     * Every variant does the same work: the callback gets the boxed value first and onDone runs
     * only after it returns, so onDone can rely on the callback having seen the value.
     */
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.callback.invoke(Integer.valueOf(this.value));
                this.onDone.invoke();
                break;
            default:
                this.callback.invoke(Integer.valueOf(this.value));
                this.onDone.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
