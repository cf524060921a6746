/*
 * Stores the arguments of a UiHelpers.LabeledIconButton call, including an icon modifier and a
 * packed long tint, and re-issues that call with the Composer given to invoke. The second invoke
 * argument is read as a Number and ignored, and the result is Unit.
 */
package app.editor.compose;

import Jb.Unit;
import Wb.Function0;
import Wb.Function2;
import app.ui.helpers.UiHelpers;
import j0.Composer;

public final class LanguageDictionaryChecker implements Function2 {
    public final H0.b_2 $uploadIcon;
    public final Function0 $onClick;
    public final v0.s_2 $modifier;
    public final String $label;
    public final boolean $enabled;
    public final v0.p_2 $iconModifier;
    public final long $tint;
    public final int $changed;
    public final int $changed1;

    public LanguageDictionaryChecker(Function0 onClick, v0.s_2 modifier, H0.b_2 uploadIcon, boolean enabled, v0.p_2 iconModifier, long tint, String label, int changed, int changed1) {
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$uploadIcon = uploadIcon;
        this.$enabled = enabled;
        this.$iconModifier = iconModifier;
        this.$tint = tint;
        this.$label = label;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // Bit 0 is ORed into changed before F, so 8 becomes 9; changed1 is passed unchanged as the
        // final argument.
        int updateChangedFlags = j0.b_2.F(this.$changed | 1);
        String str = this.$label;
        int i = this.$changed1;
        UiHelpers.LabeledIconButton(this.$onClick, this.$modifier, this.$uploadIcon, this.$enabled, this.$iconModifier, this.$tint, str, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
