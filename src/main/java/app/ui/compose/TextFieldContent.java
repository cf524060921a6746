package app.ui.compose;

import app.ui.misc.MiscUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of one ClickableRow call so the call can be replayed with a new composer.
 */
public final class TextFieldContent implements Function2<j0.k, Integer, Unit> {
    public final float $alpha;
    public final Wb.f_2 $content;
    public final boolean $enabled;
    public final int $flags;
    public final int $flagsA;
    public final v0.s_2 $leading;
    public final String $label;
    public final Function0 $onValueChange;
    public final boolean $singleLine;
    public final C0.p_2 $style;
    public final v0.s_2 $trailing;

    public TextFieldContent(String str, C0.p_2 textStyle, Function0 function0, v0.s_2 modifier, Wb.f_2 function3, v0.s_2 modifier2, boolean z, boolean z2, float f, int i, int i2) {
        this.$label = str;
        this.$style = textStyle;
        this.$onValueChange = function0;
        this.$trailing = modifier;
        this.$content = function3;
        this.$leading = modifier2;
        this.$singleLine = z;
        this.$enabled = z2;
        this.$alpha = f;
        this.$flagsA = i;
        this.$flags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(j0.k composer, Integer num) {
        // Arguments go in constructor order. Only $flagsA has its low bit forced on before F;
        // $flags is passed raw.
        MiscUtils.ClickableRow(this.$label, this.$style, this.$onValueChange, this.$trailing, this.$content, this.$leading, this.$singleLine, this.$enabled, this.$alpha, composer, j0.b_2.F(this.$flagsA | 1), this.$flags);
        return Unit.INSTANCE;
    }
}
