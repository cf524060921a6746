/*
 * Wraps a float so that invoking it with a Composer calls LoadingDots.showLoadingDots with that
 * value; the second argument is ignored.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatValueLambda implements Function2 {
    public final float value;

    // flags is not kept; invoke passes fixed flags instead
    public FloatValueLambda(int flags, float value) {
        this.value = value;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // The mask is always 7, whatever flags the constructor received.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
        LoadingDots.showLoadingDots(this.value, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
