/*
 * Zero-argument factory whose result depends on kind. 0 and 1 return Unit. 2 and any other value,
 * negative ones included, return j0.b_2.v(Boolean.FALSE).
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class DelegatedStateInit implements Function0 {
    public final int kind;

    public DelegatedStateInit(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        Object unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // Reading this static array triggers PrefsScreen's class initialization if it has
                // not run yet. The value itself is discarded, and Unit is returned.
                KProperty[] delegatedProperties = PrefsScreen.$$delegatedProperties;
                return unit;
            case 1:
                break;
            case 2:
                unit = j0.b_2.v(Boolean.FALSE);
                break;
            default:
                return j0.b_2.v(Boolean.FALSE);
        }
        return unit;
    }
}
