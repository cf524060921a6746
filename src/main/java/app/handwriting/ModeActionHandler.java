/*
 * A two-argument callback, taking a Composer and a number, that uses the id fixed at construction
 * to call HandwritingPadUtils.HandwritingPad for id 0 or KeyboardPreviews.ThemedPreview for any
 * other id, each with the stored owner and target.
 */
package app.handwriting;

import androidx.compose.runtime.Composer;
import app.currency2.KeyboardPreviews;
import app.subtype.Subtype;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModeActionHandler implements Function2 {
    public final int $r8$classId;
    public final Subtype owner;
    public final v0.s_2 target;
    
    public ModeActionHandler(final Subtype owner, final v0.s_2 target, final int changed, final int $r8$classId) {
        this.$r8$classId = $r8$classId;
        this.owner = owner;
        this.target = target;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // In both branches the second argument must be a Number, or its cast throws
        // ClassCastException.
        switch (this.$r8$classId) {
            default: {
                final Composer i = (Composer)o;
                ((Number)o2).intValue();
                // The last argument differs by branch: 49 here and 1 below, each passed through
                // j0.b_2.F.
                final int f = j0.b_2.F(49);
                KeyboardPreviews.ThemedPreview(this.owner, this.target, i, f);
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer i = (Composer)o;
                ((Number)o2).intValue();
                final int f = j0.b_2.F(1);
                HandwritingPadUtils.HandwritingPad(this.owner, this.target, i, f);
                return Unit.INSTANCE;
            }
        }
    }
}
