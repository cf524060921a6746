/*
 * Re-runs MiscUtils.ClickableRow as a Function2 over androidx.compose.runtime.Composer rather than
 * j0.k. It passes the label, brush, $onValueChange, both modifiers, the content lambda, the
 * single-line and enabled flags and alpha, all captured at construction.
 */
package app.ui.compose;

import app.ui.misc.MiscUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2<androidx.compose.runtime.Composer, Integer, Unit> {
    public final float $alpha;
    public final kotlin.jvm.functions.Function3 $content;
    public final boolean $enabled;
    public final int $flags;
    public final int $flagsA;
    public final androidx.compose.ui.Modifier $leading;
    public final String $label;
    public final Function0 $onValueChange;
    public final boolean $singleLine;
    public final androidx.compose.ui.graphics.Brush $style;
    public final androidx.compose.ui.Modifier $trailing;

    /**
     * Arguments land in fields by position, so the first modifier is stored as $trailing and the
     * second as $leading; invoke passes them back in the same positions.
     */
    public TextFieldContent(String str, androidx.compose.ui.graphics.Brush textStyle, Function0 function0, androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function3 function3, androidx.compose.ui.Modifier modifier2, boolean z, boolean z2, float f, int i, int i2) {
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
    public final Unit invoke(androidx.compose.runtime.Composer composer, Integer num) {
        // Bit 0 is set on $flagsA before updateChangedFlags, for example 2 becomes 3; $flags is
        // passed as is.
        MiscUtils.ClickableRow(this.$label, this.$style, this.$onValueChange, this.$trailing, this.$content, this.$leading, this.$singleLine, this.$enabled, this.$alpha, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$flagsA | 1), this.$flags);
        return Unit.INSTANCE;
    }
}
