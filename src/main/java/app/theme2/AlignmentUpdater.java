/*
 * A no-argument callback that reads the value in source, stores it in target and then stores one
 * of the four CornerPosition constants in corner, with kind choosing both how the value is taken
 * and which corner is set. Target is always written before corner, so anything reading corner
 * afterwards already finds the new target value in place.
 */
package app.theme2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AlignmentUpdater implements Function0 {

    /**
     * Selects the branch in invoke. 0 and 4 pick TOP_START, 1 and 5 pick BOTTOM_START, and 2 and 6
     * pick TOP_END. 3, 7 and any value outside 0 to 7, including negatives, pick BOTTOM_END.
     */
    public final int kind;
    public final MutableState source;
    public final MutableState target;
    public final MutableState corner;

    public AlignmentUpdater(MutableState source, MutableState target, MutableState corner, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.corner = corner;
    }

    // Kinds 0-3 copy a size value, the others an int value; each then selects a corner.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // A new s1.f_2 is built from field a rather than the source object itself being
                // stored. The cast throws ClassCastException if source holds another type.
                this.target.setValue(new s1.f_2(((s1.f_2) this.source.getValue()).a));
                this.corner.setValue(CornerPosition.TOP_START);
                return Unit.INSTANCE;
            }
            case 1: {
                this.target.setValue(new s1.f_2(((s1.f_2) this.source.getValue()).a));
                this.corner.setValue(CornerPosition.BOTTOM_START);
                return Unit.INSTANCE;
            }
            case 2: {
                this.target.setValue(new s1.f_2(((s1.f_2) this.source.getValue()).a));
                this.corner.setValue(CornerPosition.TOP_END);
                return Unit.INSTANCE;
            }
            case 3: {
                this.target.setValue(new s1.f_2(((s1.f_2) this.source.getValue()).a));
                this.corner.setValue(CornerPosition.BOTTOM_END);
                return Unit.INSTANCE;
            }
            case 4: {
                // Any Number is accepted and narrowed with intValue, so a Double such as 12.7 is
                // stored as 12.
                int value = ((Number) this.source.getValue()).intValue();
                this.target.setValue(value);
                this.corner.setValue(CornerPosition.TOP_START);
                return Unit.INSTANCE;
            }
            case 5: {
                int value = ((Number) this.source.getValue()).intValue();
                this.target.setValue(value);
                this.corner.setValue(CornerPosition.BOTTOM_START);
                return Unit.INSTANCE;
            }
            case 6: {
                int value = ((Number) this.source.getValue()).intValue();
                this.target.setValue(value);
                this.corner.setValue(CornerPosition.TOP_END);
                return Unit.INSTANCE;
            }
            default: {
                int value = ((Number) this.source.getValue()).intValue();
                this.target.setValue(value);
                this.corner.setValue(CornerPosition.BOTTOM_END);
                return Unit.INSTANCE;
            }
        }
    }
}
