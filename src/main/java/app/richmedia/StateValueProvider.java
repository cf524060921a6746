/*
 * Reads value$delegate.getValue() and returns it as a Boolean when the selector is 0 and as a
 * float otherwise.
 */
package app.richmedia;

import j0.V0_2;

public final class StateValueProvider implements Wb.a_2 {
    public final int $$dirty;

    public final V0_2 value$delegate;

    public StateValueProvider(V0_2 state, int selector) {
        this.$$dirty = selector;
        this.value$delegate = state;
    }

    @Override
    public final Object invoke() {
        V0_2 state = this.value$delegate;
        // Any selector other than 0 takes the float branch, so the value must then be a Number;
        // with selector 0 it must be a Boolean, or the cast throws ClassCastException.
        switch (this.$$dirty) {
            case 0:
                int noIndex = RichMediaPanelKt.NO_INDEX;
                return Boolean.valueOf(((Boolean) state.getValue()).booleanValue());
            default:
                return ((Number) state.getValue()).floatValue();
        }
    }
}
