/*
 * Immutable snapshot of typo and correction counts, the highest frequency and memory use in bytes,
 * with value equality and a multi-line text report. Memory stays in bytes and is converted to
 * megabytes only when read.
 */
package app.autocorrect;

import java.util.Arrays;

public final class TypoStatistics {
    private final int totalCorrections;
    private final int totalTypos;
    private final int maxFrequency;
    private final long memoryUsageBytes;

    /**
     * Parameters put totalTypos before totalCorrections, unlike the field declarations above, so
     * callers must pass them in this order.
     */
    public TypoStatistics(int totalTypos, int totalCorrections, int maxFrequency, long memoryUsageBytes) {
        this.totalTypos = totalTypos;
        this.totalCorrections = totalCorrections;
        this.maxFrequency = maxFrequency;
        this.memoryUsageBytes = memoryUsageBytes;
    }

    public final int getTotalCorrections() {
        return this.totalCorrections;
    }

    public final int getTotalTypos() {
        return this.totalTypos;
    }

    public final double getMemoryUsageMb() {
        // Uses binary megabytes: 3145728 bytes / 1024 / 1024 = 3.0.
        return this.memoryUsageBytes / 1024.0d / 1024.0d;
    }

    public final String toString() {
        int i = this.totalTypos;
        // trimIndent drops the leading and trailing blank lines and the shared indentation.
        // String.format without a Locale uses the default one, so 1572864 bytes prints as 1.50 or
        // 1,50.
        return kotlin.text.StringsKt.trimIndent("\n                TypoStatistics:\n                  Total typos: " + i + "\n                  Unique corrections: " + this.totalCorrections + "\n                  Max frequency: " + this.maxFrequency + "\n                  Memory usage: " + String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(getMemoryUsageMb())}, 1)) + " MB\n            ");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypoStatistics)) {
            return false;
        }
        TypoStatistics typoStatistics = (TypoStatistics) obj;
        return this.totalTypos == typoStatistics.totalTypos && this.totalCorrections == typoStatistics.totalCorrections && this.maxFrequency == typoStatistics.maxFrequency && this.memoryUsageBytes == typoStatistics.memoryUsageBytes;
    }

    public final int hashCode() {
        return Long.hashCode(this.memoryUsageBytes) + ((Integer.hashCode(this.totalTypos) * 31 + Integer.hashCode(this.totalCorrections)) * 31 + Integer.hashCode(this.maxFrequency)) * 31;
    }
}
