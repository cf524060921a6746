/*
 * Stores the arguments of a UiHelpers.OutlinedIconButton call and replays it with the Composer
 * supplied to invoke, returning Unit. Its fields mirror the TextIconButton holder, but here the
 * constructor's changed word is kept and used.
 */
package app.editor.compose;

import Jb.Unit;
import Wb.Function0;
import Wb.Function2;
import app.ui.helpers.UiHelpers;
import j0.Composer;

public final class LevelTransitionPolicy implements Function2 {
    public final H0.b_2 $uploadIcon;
    public final Function0 $onClick;
    public final v0.s_2 $modifier;
    public final String $label;
    public final boolean $enabled;
    public final R.a_2 $edge;
    public final I.p0_2 $padding;
    /**
     * Holds the constructor's labelStyle argument, which is forwarded as the argument after
     * padding.
     */
    public final X.Y $leadingIconLabelStyle;
    public final int $changed;
    public final int $changed1;

    public LevelTransitionPolicy(Function0 onClick, v0.s_2 modifier, H0.b_2 uploadIcon, String label, boolean enabled, R.a_2 edge, I.p0_2 padding, X.Y labelStyle, int changed, int changed1) {
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$uploadIcon = uploadIcon;
        this.$label = label;
        this.$enabled = enabled;
        this.$edge = edge;
        this.$padding = padding;
        this.$leadingIconLabelStyle = labelStyle;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // changed gets bit 0 set before going through F, so 0 becomes 1.
        int updateChangedFlags = j0.b_2.F(this.$changed | 1);
        String str = this.$label;
        I.p0_2 padding = this.$padding;
        int i = this.$changed1;
        UiHelpers.OutlinedIconButton(this.$onClick, this.$modifier, this.$uploadIcon, str, this.$enabled, this.$edge, padding, this.$leadingIconLabelStyle, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
