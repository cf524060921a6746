/*
 * Computes a slide offset for survey transitions from the direction of a ValueRange, scaled by
 * factor.
 */
package survey;

import functions.Function1;

import transition.ValueRange;

public final class SurveyOffsetFunction implements Function1 {
    public final int variant;
    public final int factor;
    public final ValueRange range;

    public SurveyOffsetFunction(int i, ValueRange valueRange, int i2) {
        this.variant = i2;
        this.factor = i;
        this.range = valueRange;
    }

    @Override // functions.Function1
    public Object invoke(Object obj) {
        int i = this.variant;
        ((Integer) obj).intValue();
        int i2 = 300;
        // Variant 0 yields factor*300 when the range end exceeds its start, and factor*-300
        // otherwise; any other variant flips the sign. Example: factor 2, start 1, end 3 gives 600
        // for variant 0 and -600 otherwise.
        switch (i) {
            case 0:
                int i3 = ((Number) this.range.getEnd()).intValue() > ((Number) this.range.getStart()).intValue() ? 300 : -300;
                return Integer.valueOf(this.factor * i3);
            default:
                ValueRange valueRange = this.range;
                if (((Number) valueRange.getEnd()).intValue() > ((Number) valueRange.getStart()).intValue()) {
                    i2 = -300;
                }
                return Integer.valueOf(this.factor * i2);
        }
    }
}
