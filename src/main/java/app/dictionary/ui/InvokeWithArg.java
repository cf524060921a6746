/*
 * Turns a one-argument callback into a no-argument function. On invoke it boxes the stored int,
 * passes it to the callback and returns Unit.
 */
package app.dictionary.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeWithArg implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final int argument;

    public InvokeWithArg(int argument, int variant, Function1 callback) {
        this.variant = variant;
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so the variant does not change what happens.
        if (variant != 0) {
            this.callback.invoke(Integer.valueOf(this.argument));
            return Unit.INSTANCE;
        }
        this.callback.invoke(Integer.valueOf(this.argument));
        return Unit.INSTANCE;
    }
}
