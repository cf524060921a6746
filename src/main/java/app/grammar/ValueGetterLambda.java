/*
 * Returns the current value of a captured value source; both variant branches read it the same
 * way.
 */
package app.grammar;

import functions.Function0;
import state.ValueSource;
import state.ValueSourceImpl;

public final class ValueGetterLambda implements Function0 {
    public final int variant;
    public final ValueSource isFullVersion;

    public ValueGetterLambda(ValueSource source, int variant) {
        this.variant = variant;
        isFullVersion = source;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                // Casts to the implementation class on each call, so a different implementation
                // fails here.
                return ((ValueSourceImpl) isFullVersion).getValue();
            default:
                return ((ValueSourceImpl) isFullVersion).getValue();
        }
    }
}
