/*
 * Reads one corner of a shape plan, chosen by mode, and hands it to SnapshotStateKt.v. Modes 0 to
 * 3 read topStart, topEnd, bottomEnd and bottomStart from CornerDimensions and wrap the float in
 * Theme. Modes 4 to 6 read topStart, topEnd and bottomEnd from CornerPercentages as an int, and
 * every other mode reads the bottomStart percentage. Each branch accepts only the Fixed or Custom
 * subtype and throws NoWhenBranchMatchedException for any other.
 */
package app.theme2;

import app.valuespec.CornerDimensions;
import app.valuespec.CornerPercentages;
import app.valuespec.CustomCornerDimensions;
import app.valuespec.CustomCornerPercentages;
import app.valuespec.FixedCornerDimensions;
import app.valuespec.FixedCornerPercentages;
import app.valuespec.PlanState;
import functions.Function0;
import kotlin.NoWhenBranchMatchedException;
import runtime.SnapshotStateKt;
import unit.Theme;

public final class CornerSizeReader
implements Function0 {
    public final int mode;
    /**
     * Must be a CornerDimensions for modes 0 to 3 and a CornerPercentages for every other mode.
     * The cast at the top of each branch throws ClassCastException on a mismatch.
     */
    public final PlanState spec;

    public CornerSizeReader(PlanState spec, int mode) {
        this.mode = mode;
        this.spec = spec;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // Both subtypes offer the same accessor, so the branches differ only in which cast
                // they use. A third CornerDimensions subtype reaches the throw.
                CornerDimensions dimensions = (CornerDimensions)this.spec;
                float value;
                if (dimensions instanceof FixedCornerDimensions) {
                    value = ((FixedCornerDimensions)this.spec).topStart();
                } else {
                    if (!(dimensions instanceof CustomCornerDimensions)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    value = ((CustomCornerDimensions)this.spec).topStart();
                }
                // The float is wrapped in Theme before it is passed on, so modes 0 to 3 pass a
                // Theme while the percentage modes pass a bare int.
                return SnapshotStateKt.v(new Theme(value));
            }
            case 1: {
                CornerDimensions dimensions = (CornerDimensions)this.spec;
                float value;
                // Same pattern as mode 0 for the top end corner; modes 2 and 3 repeat it for
                // bottomEnd and bottomStart.
                if (dimensions instanceof FixedCornerDimensions) {
                    value = ((FixedCornerDimensions)this.spec).topEnd();
                } else {
                    if (!(dimensions instanceof CustomCornerDimensions)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    value = ((CustomCornerDimensions)this.spec).topEnd();
                }
                return SnapshotStateKt.v(new Theme(value));
            }
            case 2: {
                CornerDimensions dimensions = (CornerDimensions)this.spec;
                float value;
                if (dimensions instanceof FixedCornerDimensions) {
                    value = ((FixedCornerDimensions)this.spec).bottomEnd();
                } else {
                    if (!(dimensions instanceof CustomCornerDimensions)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    value = ((CustomCornerDimensions)this.spec).bottomEnd();
                }
                return SnapshotStateKt.v(new Theme(value));
            }
            case 3: {
                CornerDimensions dimensions = (CornerDimensions)this.spec;
                float value;
                if (dimensions instanceof FixedCornerDimensions) {
                    value = ((FixedCornerDimensions)this.spec).bottomStart();
                } else {
                    if (!(dimensions instanceof CustomCornerDimensions)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    value = ((CustomCornerDimensions)this.spec).bottomStart();
                }
                return SnapshotStateKt.v(new Theme(value));
            }
            case 4: {
                // Percentages are ints: for example, a FixedCornerPercentages with topStart 50
                // passes 50 unwrapped.
                CornerPercentages percentages = (CornerPercentages)this.spec;
                int value;
                if (percentages instanceof FixedCornerPercentages) {
                    value = ((FixedCornerPercentages)this.spec).topStart();
                } else {
                    if (!(percentages instanceof CustomCornerPercentages)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    value = ((CustomCornerPercentages)this.spec).topStart();
                }
                return SnapshotStateKt.v(value);
            }
            case 5: {
                CornerPercentages percentages = (CornerPercentages)this.spec;
                int value;
                // Mode 5 reads topEnd and mode 6 reads bottomEnd, the same corner order as modes 1
                // and 2.
                if (percentages instanceof FixedCornerPercentages) {
                    value = ((FixedCornerPercentages)this.spec).topEnd();
                } else {
                    if (!(percentages instanceof CustomCornerPercentages)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    value = ((CustomCornerPercentages)this.spec).topEnd();
                }
                return SnapshotStateKt.v(value);
            }
            case 6: {
                CornerPercentages percentages = (CornerPercentages)this.spec;
                int value;
                if (percentages instanceof FixedCornerPercentages) {
                    value = ((FixedCornerPercentages)this.spec).bottomEnd();
                } else {
                    if (!(percentages instanceof CustomCornerPercentages)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    value = ((CustomCornerPercentages)this.spec).bottomEnd();
                }
                return SnapshotStateKt.v(value);
            }
        }
        // Reached by mode 7 and above as well as by any negative mode, and all of them read the
        // bottomStart percentage.
        CornerPercentages percentages = (CornerPercentages)this.spec;
        int value;
        if (percentages instanceof FixedCornerPercentages) {
            value = ((FixedCornerPercentages)this.spec).bottomStart();
        } else {
            if (!(percentages instanceof CustomCornerPercentages)) {
                throw new NoWhenBranchMatchedException();
            }
            value = ((CustomCornerPercentages)this.spec).bottomStart();
        }
        return SnapshotStateKt.v(value);
    }
}
