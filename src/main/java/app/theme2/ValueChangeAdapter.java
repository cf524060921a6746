/*
 * Unwraps field a of a C0.t_2 argument into a new ColorValue and passes that to the wrapped
 * callback. Any other argument type throws ClassCastException.
 */
package app.theme2;

import app.valuespec.ColorValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ValueChangeAdapter implements Function1 {
    final Function1 $onValueChange;

    public ValueChangeAdapter(Function1 onValueChange) {
        this.$onValueChange = onValueChange;
    }

    @Override
    public final Object invoke(Object color) {
        long packed = ((C0.t_2) color).a;
        this.$onValueChange.invoke(new ColorValue(packed));
        return Unit.INSTANCE;
    }
}
