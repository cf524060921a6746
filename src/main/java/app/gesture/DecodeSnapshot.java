/*
 * Holds a key object, a fits flag, a timestamp and a stale flag. Each field is final, is set once
 * in the constructor and is only read back through getters.
 */
package app.gesture;

public final class DecodeSnapshot {
    private final long at;
    private final boolean fits;
    private final Object key;
    private final boolean stale;

    /**
     * The arguments come in the order key, fits, at, stale, which differs from the order the
     * fields are declared.
     */
    public DecodeSnapshot(Object key, boolean fits, long at, boolean stale) {
        this.key = key;
        this.fits = fits;
        this.at = at;
        this.stale = stale;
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
