/*
 * Function2 that takes a Composer and an int and re-invokes one of two composables with arguments
 * captured at construction. The constructor used sets $r8$classId: the key-style constructor leads
 * to AiPreviewComposables.SmartbarContent, and the long-first constructor leads to
 * ShareScreenKt.ShareActionChip. The Object fields hold a different type in each branch, so each
 * cast in invoke must match the constructor that was used.
 */
package app.theme2;

import androidx.compose.runtime.Composer;
import app.paywall.ShareScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DualActionInvoker implements Function2 {
    /**
     * A DisplayMode in branch 0 and an r0.c_2 in branch 1.
     */
    public final Object $displayMode;
    public final boolean $enabled;
    /**
     * A KeyboardKeyStyle in branch 0 and a Function0 in branch 1.
     */
    public final Object $item;
    public final long $modifier;
    public final int $r8$classId;
    /**
     * Flags captured from the caller; invoke sets bit 0 before passing them to j0.b_2.F.
     */
    public final int $$changed;

    public DualActionInvoker(KeyboardKeyStyle keyboardKeyStyle, DisplayMode displayMode, boolean z, long j, int i) {
        this.$r8$classId = 0;
        this.$item = keyboardKeyStyle;
        this.$displayMode = displayMode;
        this.$enabled = z;
        this.$modifier = j;
        this.$$changed = i;
    }

    public DualActionInvoker(long j, boolean z, Function0 function0, r0.c_2 composableLambda, int i) {
        this.$r8$classId = 1;
        this.$modifier = j;
        this.$enabled = z;
        this.$item = function0;
        this.$displayMode = composableLambda;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int changedFlags;
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // OR with 1 sets the lowest bit, so a captured 6 becomes 7 before F.
                changedFlags = j0.b_2.F(this.$$changed | 1);
                KeyboardKeyStyle keyboardKeyStyle = (KeyboardKeyStyle) this.$item;
                boolean z = this.$enabled;
                long j = this.$modifier;
                AiPreviewComposables.SmartbarContent(keyboardKeyStyle, (DisplayMode) this.$displayMode, z, j, composer, changedFlags);
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                changedFlags = j0.b_2.F(this.$$changed | 1);
                boolean z2 = this.$enabled;
                long j2 = this.$modifier;
                ShareScreenKt.ShareActionChip(j2, z2, (Function0) this.$item, (r0.c_2) this.$displayMode, composer2, changedFlags);
                return unit;
        }
    }
}
