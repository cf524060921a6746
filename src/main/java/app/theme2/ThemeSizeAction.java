/*
 * Deferred action that reports a stored long value through onChange.
 */
package app.theme2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ThemeSizeAction implements Function0 {
    public final Function1 onChange;
    public final long value;

    public ThemeSizeAction(long value, Function1 onChange) {
        this.onChange = onChange;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // A new C0.t_2 is built from the same long on each invoke, so repeated calls pass equal
        // but separate objects.
        C0.t_2 boxed = new C0.t_2(this.value);
        this.onChange.invoke(boxed);
        return Unit.INSTANCE;
    }
}
