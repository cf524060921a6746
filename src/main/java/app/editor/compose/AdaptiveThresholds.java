/*
 * Captures the arguments of a UiHelpers.TextIconButton call so that the call can be replayed later
 * with a Composer. Each invoke casts its first argument to Composer and reads the second as a
 * Number without using it. It then forwards the stored values and returns Unit.
 */
package app.editor.compose;

import Jb.Unit;
import Wb.Function0;
import Wb.Function2;
import app.ui.helpers.UiHelpers;
import j0.Composer;

public final class AdaptiveThresholds implements Function2 {
    public final H0.b_2 $uploadIcon;
    public final Function0 $onClick;
    public final v0.s_2 $modifier;
    public final String $label;
    public final boolean $enabled;
    public final R.a_2 $edge;
    public final I.p0_2 $padding;
    public final X.Y $labelStyle;
    public final int $changed1;

    public AdaptiveThresholds(Function0 onClick, v0.s_2 modifier, H0.b_2 uploadIcon, String label, boolean enabled, R.a_2 edge, I.p0_2 padding, X.Y labelStyle, int changed, int changed1) {
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$uploadIcon = uploadIcon;
        this.$label = label;
        this.$enabled = enabled;
        this.$edge = edge;
        this.$padding = padding;
        this.$labelStyle = labelStyle;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // The first flag word handed to TextIconButton is F applied to the constant 1. The
        // changed1 field goes through unaltered as the last argument.
        int updateChangedFlags = j0.b_2.F(1);
        String str = this.$label;
        X.Y labelStyle = this.$labelStyle;
        int i = this.$changed1;
        UiHelpers.TextIconButton(this.$onClick, this.$modifier, this.$uploadIcon, str, this.$enabled, this.$edge, this.$padding, labelStyle, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
