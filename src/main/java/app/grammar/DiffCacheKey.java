package app.grammar;

/**
 * Compares original and corrected text pairs by hash and length alone, so two keys are equal
 * exactly when all four ints match; every field is final.
 */
public final class DiffCacheKey {
    private final int correctedHash;
    private final int correctedLength;
    private final int originalHash;
    private final int originalLength;

    public DiffCacheKey(int originalHash, int originalLength, int correctedHash, int correctedLength) {
        this.originalHash = originalHash;
        this.originalLength = originalLength;
        this.correctedHash = correctedHash;
        this.correctedLength = correctedLength;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // instanceof is false for null, so null and other types both return false here.
        if (!(other instanceof DiffCacheKey)) return false;
        DiffCacheKey that = (DiffCacheKey) other;
        if (this.originalHash != that.originalHash) return false;
        if (this.originalLength != that.originalLength) return false;
        if (this.correctedHash != that.correctedHash) return false;
        return this.correctedLength == that.correctedLength;
    }

    @Override
    public final int hashCode() {
        // Folds originalHash, originalLength, correctedHash, correctedLength with factor 31; for
        // 1, 2, 3, 4 this gives ((1*31+2)*31+3)*31+4 = 31810. Large values wrap around in int
        // arithmetic.
        return Integer.hashCode(correctedLength) + (correctedHash + (originalLength + Integer.hashCode(originalHash) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Key(originalHash=");
        sb.append(originalHash);
        sb.append(", originalLength=");
        sb.append(originalLength);
        sb.append(", correctedHash=");
        sb.append(correctedHash);
        sb.append(", correctedLength=");
        return sb.append(correctedLength).append(')').toString();
    }
}
