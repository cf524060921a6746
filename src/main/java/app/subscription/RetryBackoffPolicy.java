/*
 * Counts setup failures and connection drops to decide whether to retry and how long to wait.
 * After a setup failure the delay is a flat 5000 ms; after a drop it grows exponentially.
 */
package app.subscription;

import kotlin.ranges.RangesKt;

public final class RetryBackoffPolicy {
    private final long baseDelayMs = 5000;
    private final long maxDelayMs = 300000;
    private final long healthyConnectionMs = 60000;
    private final int maxSetupRetries = 3;
    private final int maxConsecutiveDrops = 20;
    private volatile int setupFailures;
    private volatile int consecutiveDrops;
    private volatile long connectedAt;
    private volatile boolean lastWasDrop;

    public final int getConsecutiveDrops() {
        return this.consecutiveDrops;
    }

    public final int getSetupFailures() {
        return this.setupFailures;
    }

    /**
     * Stays true through the third setup failure and turns false from the fourth. It is also false
     * once 20 drops pile up without a reset.
     */
    public final boolean canRetrySetup() {
        return this.setupFailures <= this.maxSetupRetries && this.consecutiveDrops < this.maxConsecutiveDrops;
    }

    public final long getRetryDelayMs() {
        if (!this.lastWasDrop) {
            return this.baseDelayMs;
        }
        // The delay is 5000 << (drops-1), with the shift kept within 0..16 and the result capped
        // at 300000. One drop gives 5000 and three give 20000; seven would give 320000 and are
        // capped.
        int shift = RangesKt.coerceIn(this.consecutiveDrops - 1, 0, 16);
        long delay = this.baseDelayMs << shift;
        long maxDelay = this.maxDelayMs;
        return delay > maxDelay ? maxDelay : delay;
    }

    public final void markConnected(long nowMs) {
        this.connectedAt = nowMs;
        this.setupFailures = 0;
    }

    public final void onDrop(long nowMs) {
        // A connection that lasted at least 60000 ms resets the drop count first, so this drop
        // counts as 1.
        if (this.connectedAt > 0 && nowMs - this.connectedAt >= this.healthyConnectionMs) {
            this.consecutiveDrops = 0;
        }
        this.connectedAt = 0L;
        this.consecutiveDrops++;
        this.lastWasDrop = true;
    }

    public final void onSetupFailure() {
        this.setupFailures++;
        this.lastWasDrop = false;
    }

    public final void resetDrops() {
        this.setupFailures = 0;
        this.consecutiveDrops = 0;
    }
}
