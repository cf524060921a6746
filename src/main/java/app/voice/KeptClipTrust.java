/*
 * Immutable value holding the times a clip was kept, left and away, plus a stayed flag. Equality,
 * hashing and toString all cover the same four fields, so two instances with equal fields can
 * stand in for each other, including as map keys.
 */
package app.voice;

public final class KeptClipTrust {
    private final long keptAtMs;
    private final long leftAtMs;
    private final long awayAtMs;
    private final boolean stayed;

    public KeptClipTrust(long keptAtMs, long leftAtMs, long awayAtMs, boolean stayed) {
        this.keptAtMs = keptAtMs;
        this.leftAtMs = leftAtMs;
        this.awayAtMs = awayAtMs;
        this.stayed = stayed;
    }

    public final long getKeptAtMs() { return keptAtMs; }
    public final long getLeftAtMs() { return leftAtMs; }
    public final long getAwayAtMs() { return awayAtMs; }
    public final boolean isStayed() { return stayed; }

    /**
     * Copies keptAtMs and leftAtMs, replaces awayAtMs, and always sets stayed to false, even when
     * the input had it true.
     */
    public static KeptClipTrust withAwayAtMs(KeptClipTrust trust, long awayAtMs) {
        return new KeptClipTrust(trust.keptAtMs, trust.leftAtMs, awayAtMs, false);
    }

    @Override
    public String toString() {
        return "KeptClipTrust(keptAtMs=" + keptAtMs + ", leftAtMs=" + leftAtMs + ", awayAtMs=" + awayAtMs + ", stayed=" + stayed + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order kept, left, away, stayed with multiplier 31, using the
        // same fields that equals compares.
        return ((Boolean.hashCode(stayed) + ((Long.hashCode(awayAtMs) + ((Long.hashCode(leftAtMs) + Long.hashCode(keptAtMs) * 31) * 31)) * 31)));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof KeptClipTrust)) return false;
        KeptClipTrust o = (KeptClipTrust) other;
        if (this.keptAtMs != o.keptAtMs) return false;
        if (this.leftAtMs != o.leftAtMs) return false;
        if (this.awayAtMs != o.awayAtMs) return false;
        return this.stayed == o.stayed;
    }
}
