/*
 * Replays either an outlined or a text button from a ButtonComponents instance, choosing between
 * them by the class id fixed at construction. Both branches forward the same label, modifier,
 * enabled state, click handler and flags. They differ only in which ButtonComponents method they
 * call.
 */
package app.editor.compose;

import Jb.Unit;
import Wb.Function0;
import Wb.Function2;
import j0.Composer;

public final class ApiJob implements Function2 {
    public final int $changed;
    public final ButtonComponents $buttons;
    public final boolean $enabled;
    public final Function0 $onClick;
    public final String $label;
    public final v0.p_2 $modifier;
    /**
     * Selects the branch in invoke: 0 calls outlinedButton, and any other value, such as 1 or -5,
     * calls textButton.
     */
    public final int $r8$classId;
    public final int $flags;

    public ApiJob(ButtonComponents buttons, String label, v0.p_2 modifier, boolean enabled, Function0 onClick, int changed, int flags, int classId) {
        this.$r8$classId = classId;
        this.$buttons = buttons;
        this.$label = label;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$changed = changed;
        this.$flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        switch (this.$r8$classId) {
            case 0:
                ((Number) p2).intValue();
                // The changed word gets bit 0 set before going through F, so 4 becomes 5; flags is
                // forwarded unchanged.
                int updateChangedFlags = j0.b_2.F(this.$changed | 1);
                String str = this.$label;
                Function0 function0 = this.$onClick;
                int i = this.$flags;
                this.$buttons.outlinedButton(str, this.$modifier, this.$enabled, function0, composer, updateChangedFlags, i);
                return Unit.INSTANCE;
            default:
                ((Number) p2).intValue();
                int updateChangedFlags2 = j0.b_2.F(this.$changed | 1);
                String str2 = this.$label;
                Function0 function02 = this.$onClick;
                int i2 = this.$flags;
                this.$buttons.textButton(str2, this.$modifier, this.$enabled, function02, composer, updateChangedFlags2, i2);
                return Unit.INSTANCE;
        }
    }
}
