/*
 * Gates gesture decoding with three checks: at most one decode in flight, a spacing after the last
 * start and last end, and a switch-off once the smoothed decode time passes a threshold.
 * tryStartDecode checks the spacing and atomically claims the in-flight flag. onDecodeFinished
 * records the timing, feeds the average and releases the flag. updateAverage and setOffAboveMs
 * update the shared tooSlow flag under the object lock with the same hysteresis. A separate
 * counter tracks commit decodes.
 */
package app.gesture;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class DecodeThrottle {
    public static final Object Companion = new Object();
    /**
     * isCommitDecoding is true while this counter is above zero, so each incrementCommits needs a
     * matching decrementCommits.
     */
    private final AtomicInteger commitsDecoding;
    private volatile double averageDecodeMs;
    private final AtomicBoolean inFlight;
    private volatile long lastDecodeMs;
    private volatile long lastEndAt;
    private volatile long lastStartAt;
    private volatile long offAboveMs;
    private volatile boolean tooSlow;

    public DecodeThrottle() {
        AtomicBoolean inFlight = new AtomicBoolean(false);
        this.inFlight = inFlight;
        // Start and end times begin at -2^62, so for a non-negative now the first check sees
        // elapsed times far above any throttle.
        this.lastStartAt = -4611686018427387904L;
        this.lastEndAt = -4611686018427387904L;
        // A value of -1 means no sample yet: getAverageMs reports -1 and updateAverage seeds the
        // average from the first sample.
        this.averageDecodeMs = -1.0d;
        this.offAboveMs = 120L;
        this.commitsDecoding = new AtomicInteger(0);
    }

    public final void decrementCommits() {
        this.commitsDecoding.decrementAndGet();
    }

    public final int getAverageMs() {
        double average = this.averageDecodeMs;
        if (average < 0.0d) {
            return -1;
        }
        return (int) Math.round(average);
    }

    public final synchronized void updateAverage(long ms) {
        double average;
        long v = this.offAboveMs;
        long cap = 1000L;
        if (v > 0) {
            v = this.offAboveMs;
            // sample cap is twice the threshold, with the threshold itself capped at one second
            if (v <= 1000L) {
                cap = v;
            }
            cap *= 2L;
        }
        // For example, with offAboveMs 120 the cap is 240, so a 500 ms sample counts as 240.
        double clamped = kotlin.ranges.RangesKt.coerceIn(ms, 0L, cap);
        // The first sample is seeded at no more than three quarters of the threshold (90 for 120),
        // which is below the threshold, so one slow first decode cannot set tooSlow.
        if (this.offAboveMs > 0) {
            average = Math.min(clamped, this.offAboveMs * 0.75d);
        } else {
            average = clamped;
        }
        // Later samples use an exponential average with weight 0.3: from 90, a 240 sample gives
        // 135, which exceeds 120 and sets tooSlow.
        if (!(averageDecodeMs < 0.0)) {
            average = averageDecodeMs + (clamped - averageDecodeMs) * 0.3;
        }
        this.averageDecodeMs = average;
        boolean tooSlow = this.tooSlow;
        long threshold = this.offAboveMs;
        // tooSlow turns on above the threshold, turns off below 75% of it and keeps its value in
        // between; a threshold of 0 or less always clears it.
        if (threshold > 0) {
            double thresholdMs = threshold;
            if (average > thresholdMs) {
                tooSlow = true;
            } else if (average < thresholdMs * 0.75d) {
                tooSlow = false;
            }
        } else {
            tooSlow = false;
        }
        this.tooSlow = tooSlow;
    }

    public final synchronized void setOffAboveMs(long offAbove) {
        boolean tooSlow;
        this.offAboveMs = offAbove;
        // The new threshold is applied at once with the same hysteresis as updateAverage; with no
        // sample yet, tooSlow is cleared.
        if (averageDecodeMs < 0.0) {
            tooSlow = false;
        } else {
            double averageDecodeMs = this.averageDecodeMs;
            tooSlow = this.tooSlow;
            long threshold = this.offAboveMs;
            if (threshold > 0) {
                double thresholdMs = (double)threshold;
                if (averageDecodeMs > thresholdMs) {
                    tooSlow = true;
                } else if (averageDecodeMs < 0.75 * thresholdMs) {
                    tooSlow = false;
                }
            } else {
                tooSlow = false;
            }
        }
        this.tooSlow = tooSlow;
    }
    public final void incrementCommits() {this.commitsDecoding.incrementAndGet();}
    public final boolean isCommitDecoding() {return this.commitsDecoding.get() > 0;}
    public final boolean isInFlight() {return this.inFlight.get();}
    public final boolean isTooSlow() {return tooSlow;}

    /**
     * Applies the same checks as tryStartDecode without claiming the flag, so a true result can be
     * outdated by the time a decode starts.
     */
    public final boolean canDecode(long now, long throttleMs) {
        if (tooSlow || inFlight.get() || (now - lastStartAt) <= throttleMs ||
                (now - lastEndAt) < lastDecodeMs) {
            return false;
        }
        return true;
    }

    public final void onDecodeFinished(long durationMs,
            long endAt, boolean success, boolean isCommitDecoding) {
        // After a success, the next decode must wait at least the last duration (at most 1000 ms)
        // past its end; a failure adds no wait.
        this.lastDecodeMs = success ? kotlin.ranges.RangesKt.coerceIn(durationMs, 0L, 1000L) : 0L;
        this.lastEndAt = endAt;
        // Failed and commit decodes do not feed the average.
        if (success && !isCommitDecoding) {
            updateAverage(durationMs);
        }
        // The flag is cleared last, so the slot stays claimed until timing and the average are
        // recorded.
        inFlight.set(false);
    }

    public final boolean tryStartDecode(long now, long throttleMs) {
        if (tooSlow) return false;
        if ((now - lastStartAt) <= throttleMs || (now - lastEndAt) < lastDecodeMs) return false;
        // Only one caller can win compareAndSet, and lastStartAt is written afterwards, so spacing
        // counts from successful starts only.
        if (!inFlight.compareAndSet(false, true)) {return false;}
        lastStartAt = now;
        return true;
    }
}
