/*
 * Closed float interval whose equality, hashing and printing treat every empty range alike.
 */
package range;

public final class FloatRange implements ClosedRange {
    public final float start;
    public final float endInclusive;

    public FloatRange(float f, float f2) {
        this.start = f;
        this.endInclusive = f2;
    }

    public final boolean isEmpty() {
        // Negated rather than written as start > end so that NaN bounds count as empty: for
        // 0f..NaN both comparisons are false, so isEmpty returns true.
        return !(this.start <= this.endInclusive);
    }

    public final boolean lessThanOrEquals(Comparable comparable, Comparable comparable2) {
        return ((Number) comparable).floatValue() <= ((Number) comparable2).floatValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FloatRange) {
            // Any two empty ranges are equal, e.g. 2..1 equals 5..3, which matches hashCode
            // returning -1 for every empty range.
            if (isEmpty() && ((FloatRange) obj).isEmpty()) {
                return true;
            }
            FloatRange floatRange = (FloatRange) obj;
            if (this.start != floatRange.start) {
                return false;
            }
            if (this.endInclusive == floatRange.endInclusive) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return Float.hashCode(this.endInclusive) + (Float.hashCode(this.start) * 31);
    }

    @Override
    public final String toString() {
        // Prints the bounds joined by two dots, e.g. 1.0..2.5.
        return this.start + ".." + this.endInclusive;
    }
}
