/*
 * Mutable holder for one long timestamp that starts at a fixed constant and changes only through
 * setTimestamp, which accepts any value.
 */
package app.currency;

public final class TimestampHolder {
    private long timestamp = 9205357640488583168L;

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
