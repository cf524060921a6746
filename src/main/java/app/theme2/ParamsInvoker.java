/*
 * Function2 that takes a Composer and an int and re-invokes AiPreviewComposables.LabelText with a
 * scope, a key style, the text and styling values captured at construction.
 */
package app.theme2;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParamsInvoker implements Function2 {
    public final boolean $bold;
    /**
     * Despite its name, this value is the changed-flags input: bit 0 is set before j0.b_2.F, so 4
     * becomes 5.
     */
    public final int $defaultSize;
    /**
     * Passed unchanged as the last argument of LabelText.
     */
    public final int $defaultWeight;
    public final float $fontSize;
    public final boolean $italic;
    public final KeyboardKeyStyle $keyStyle;
    public final long $lineHeight;
    public final String $text;
    public final I.w0_2 $this_LabelText;
    public final boolean $underline;
    public final long $weight;
    public final long $widthIncreaseToDrainQueue;

    public ParamsInvoker(I.w0_2 scope, KeyboardKeyStyle keyboardKeyStyle, String str, float f, boolean z, boolean z2, long j, long j2, boolean z3, long j3, int i, int i2) {
        this.$this_LabelText = scope;
        this.$keyStyle = keyboardKeyStyle;
        this.$text = str;
        this.$fontSize = f;
        this.$bold = z;
        this.$italic = z2;
        this.$weight = j;
        this.$widthIncreaseToDrainQueue = j2;
        this.$underline = z3;
        this.$lineHeight = j3;
        this.$defaultSize = i;
        this.$defaultWeight = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int changedFlags = j0.b_2.F(this.$defaultSize | 1);
        Unit unit = Unit.INSTANCE;
        AiPreviewComposables.LabelText(this.$this_LabelText, this.$keyStyle, this.$text, this.$fontSize, this.$bold, this.$italic, this.$weight, this.$widthIncreaseToDrainQueue, this.$underline, this.$lineHeight, composer, changedFlags, this.$defaultWeight);
        return unit;
    }
}
