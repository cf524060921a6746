/*
 * Function3 that takes KeyboardColors, a Composer and an int, and calls
 * AiPreviewComposables.PreviewItem with those three plus ten text and style values captured at
 * construction.
 */
package app.theme2;

import androidx.compose.runtime.Composer;
import app.theme.KeyboardColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ThemeParamsInvoker implements Function3 {
    public final Integer $alignParam;
    public final float $alpha;
    public final boolean $bold;
    public final float $fontSize;
    public final float $lineHeight;
    public final KeyboardKeyStyle $style;
    public final String $text;
    /**
     * Despite its name, this field holds a DisplayMode, which is passed in the seventh argument
     * slot of PreviewItem.
     */
    public final DisplayMode $textAlign;
    public final boolean $textType;
    public final boolean $underline;

    public ThemeParamsInvoker(String str, float f, Integer num, boolean z, float f2, KeyboardKeyStyle keyboardKeyStyle, DisplayMode displayMode, boolean z2, float f3, boolean z3) {
        this.$text = str;
        this.$fontSize = f;
        // A boxed Integer that may be null and is passed on as it is.
        this.$alignParam = num;
        this.$bold = z;
        this.$alpha = f2;
        this.$style = keyboardKeyStyle;
        this.$textAlign = displayMode;
        this.$underline = z2;
        this.$lineHeight = f3;
        this.$textType = z3;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        KeyboardColors colors = (KeyboardColors) obj;
        Composer composer = (Composer) obj2;
        // Unlike the Function2 invokers, this class passes the int argument straight through as
        // flags, without j0.b_2.F.
        int intValue = ((Number) obj3).intValue();
        KeyboardKeyStyle style = this.$style;
        float f = this.$lineHeight;
        boolean z = this.$textType;
        AiPreviewComposables.PreviewItem(this.$text, this.$fontSize, this.$alignParam, this.$bold, this.$alpha, style, this.$textAlign, this.$underline, f, z, colors, composer, intValue);
        return Unit.INSTANCE;
    }
}
