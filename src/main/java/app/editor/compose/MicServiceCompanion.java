/*
 * Captures the arguments of a UiHelpers.ToggleIconButton call, which takes no label, and replays
 * it with the Composer passed to invoke. The tint is stored as a long and forwarded unchanged
 * after the icon modifier.
 */
package app.editor.compose;

import Jb.Unit;
import Wb.Function0;
import Wb.Function2;
import app.ui.helpers.UiHelpers;
import j0.Composer;

public final class MicServiceCompanion implements Function2 {
    public final H0.b_2 $uploadIcon;
    public final long tint;
    public final Function0 $onClick;
    public final v0.s_2 $modifier;
    public final v0.s_2 $iconModifier;
    public final boolean $enabled;
    public final int $changed;
    public final int $changed1;

    public MicServiceCompanion(Function0 onClick, v0.s_2 modifier, H0.b_2 uploadIcon, boolean enabled, v0.s_2 iconModifier, long tint, int changed, int changed1) {
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$uploadIcon = uploadIcon;
        this.$enabled = enabled;
        this.$iconModifier = iconModifier;
        this.tint = tint;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // changed gets bit 0 set before F, so 2 becomes 3; changed1 is forwarded unaltered.
        int updateChangedFlags = j0.b_2.F(this.$changed | 1);
        long j = this.tint;
        int i = this.$changed1;
        UiHelpers.ToggleIconButton(this.$onClick, this.$modifier, this.$uploadIcon, this.$enabled, this.$iconModifier, j, composer, updateChangedFlags, i);
        return Unit.INSTANCE;
    }
}
