/*
 * Records one delivery of a value: when it was sent, when it landed, and whether it went to the
 * first receiver.
 */
package app.lanvilia;

public final class DeliveryRecord {
    private final boolean firstReceiver;
    private final long landedAtMs;
    private final long sentAtMs;
    private final Object value;

    public DeliveryRecord(long sentAtMs, long landedAtMs, Object value, boolean firstReceiver) {
        this.value = value;
        this.sentAtMs = sentAtMs;
        this.landedAtMs = landedAtMs;
        this.firstReceiver = firstReceiver;
    }

    public final boolean isFirstReceiver() {
        return this.firstReceiver;
    }

    /**
     * Latency is landed minus sent, so sent 1000 and landed 1250 gives 250; it is negative if
     * landedAtMs is earlier than sentAtMs.
     */
    public final long getLatencyMs() {
        return this.landedAtMs - this.sentAtMs;
    }

    public final Object getValue() {
        return this.value;
    }
}
