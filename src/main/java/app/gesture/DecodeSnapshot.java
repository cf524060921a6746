package app.gesture;

public final class DecodeSnapshot {
    private final long at;
    private final boolean fits;
    private final Object key;
    private final boolean stale;

    /**
     * Arguments come in the order key, fits, at, stale, which differs from the field order, so
     * take care when swapping them.
     */
    public DecodeSnapshot(Object obj, boolean z, long j, boolean z2) {
        this.key = obj;
        this.fits = z;
        this.at = j;
        this.stale = z2;
    }

    public final long getAt() {
        return this.at;
    }

    public final boolean isFits() {
        return this.fits;
    }

    public final Object getKey() {
        return this.key;
    }

    public final boolean isStale() {
        return this.stale;
    }
}
