/*
 * Casts its argument to InlineContentView and writes it into the captured MutableState, then
 * returns Unit. An argument of another type throws ClassCastException.
 */
package app.ime.suggest;

import android.widget.inline.InlineContentView;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

/**
 * Stores the given inline content view in a mutable state.
 */
public final class InlineViewSetter implements Function1 {

    public final MutableState state;

    public InlineViewSetter(MutableState state) {
        this.state = state;
    }

    @Override
    public Object invoke(Object view) {
        state.setValue((InlineContentView) view);
        return Unit.INSTANCE;
    }
}
