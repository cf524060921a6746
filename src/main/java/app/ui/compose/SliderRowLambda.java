/*
 * Captures the arguments of ImeActionResolver.SliderRow, including a value range object and two
 * long bounds. It calls SliderRow with the Composer passed to invoke, and the second invoke
 * argument is unused.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ime.ImeActionResolver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SliderRowLambda implements Function2 {
    /**
     * Forwarded as SliderRow's first argument. This object never updates it, so each call uses the
     * value captured at construction.
     */
    public final float initialValue;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final cc.d_2 valueRange;
    public final Function0 onFinished;
    public final boolean enabled;
    public final long minWidth;
    public final long maxWidth;
    public final float offset;
    /**
     * Both masks are kept. changed is adjusted before use, while changeFlags reaches SliderRow
     * unchanged as its last argument.
     */
    public final int changed;
    public final int changeFlags;

    public SliderRowLambda(float initialValue, Function1 onValueChange, Modifier modifier, cc.d_2 valueRange, Function0 onFinished, boolean enabled, long minWidth, long maxWidth, float offset, int changed, int changeFlags) {
        this.initialValue = initialValue;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.valueRange = valueRange;
        this.onFinished = onFinished;
        this.enabled = enabled;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.offset = offset;
        this.changed = changed;
        this.changeFlags = changeFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Only the lowest bit is forced on. A stored changed of 6 enters updateChangedFlags as 7,
        // and an odd value passes through unchanged.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ImeActionResolver.SliderRow(this.initialValue, this.onValueChange, this.modifier, this.valueRange, this.onFinished, this.enabled, this.minWidth, this.maxWidth, this.offset, composer, updatedFlags, this.changeFlags);
        return Unit.INSTANCE;
    }
}
