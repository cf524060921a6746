/*
 * Function2 that takes a Composer and an int and re-invokes AiPreviewComposables.PreviewRow with
 * two floats, a boolean and an r0.c_2 block captured at construction.
 */
package app.theme2;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SliderInvoker implements Function2 {
    public final float $applyIncrementalStableParams;
    public final r0.c_2 $block;
    public final boolean $completion;
    /**
     * Passed unchanged as the last argument of PreviewRow.
     */
    public final int $lineHeightRetry;
    public final float $nonDisposableStringBuilder;

    public SliderInvoker(float f, boolean z, float f2, r0.c_2 composableLambda, int i, int i2) {
        this.$nonDisposableStringBuilder = f;
        this.$completion = z;
        this.$applyIncrementalStableParams = f2;
        this.$block = composableLambda;
        this.$lineHeightRetry = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The flags come from the constant 24583, not from a captured value, so every call passes
        // the same input to F.
        int changedFlags = j0.b_2.F(24583);
        Unit unit = Unit.INSTANCE;
        AiPreviewComposables.PreviewRow(this.$nonDisposableStringBuilder, this.$completion, this.$applyIncrementalStableParams, this.$block, composer, changedFlags, this.$lineHeightRetry);
        return unit;
    }
}
