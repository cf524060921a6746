/*
 * Grants one hold at a time, with ids counting up from 1, and a hold expires 30 seconds after
 * launch. It also keeps up to 8 timestamped echo ids, each of which can be consumed within 5
 * seconds of being recorded. A launchedAt of 0 means nothing is held, which is why release and a
 * matching releaseIfHeld zero it.
 */
package app.subscription;

public final class HoldTracker {
    private final long echoWindowMs;
    private final kotlin.collections.ArrayDeque<kotlin.Pair<Long, Long>> echoes;
    private volatile long heldId;
    private volatile long launchedAt;
    private final long maxHoldMs;
    private long nextId;

    public HoldTracker() {
        this.maxHoldMs = 30000L;
        this.echoWindowMs = 5000L;
        this.echoes = new kotlin.collections.ArrayDeque<>();
    }

    /**
     * Removes entries oldest first and discards any whose age (afterMs minus echoedAt) is negative
     * or over 5000. The first entry inside the window is also removed and its id returned; null
     * comes back once the queue is empty.
     */
    public final Long consumeEcho(long afterMs) {
        synchronized (this) {
            // Drops stale echoes until one falls inside the echo window.
            while (!this.echoes.isEmpty()) {
                kotlin.Pair<Long, Long> pair = this.echoes.removeFirst();
                long id = pair.getFirst();
                long echoedAt = pair.getSecond();
                long window = this.echoWindowMs;
                long elapsed = afterMs - echoedAt;
                if (0 <= elapsed && elapsed <= window) {
                    return Long.valueOf(id);
                }
            }
            return null;
        }
    }

    public final long getHeldId() {
        if (this.launchedAt <= 0) {
            return 0L;
        }
        return this.heldId;
    }

    public final void recordEcho(long id, long atMs) {
        synchronized (this) {
            this.echoes.addLast(new kotlin.Pair<>(Long.valueOf(id), Long.valueOf(atMs)));
            // Trims from the front, so only the 8 most recent echoes survive.
            while (this.echoes.size() > 8) {
                this.echoes.removeFirst();
            }
        }
    }

    public final void release() {
        synchronized (this) {
            this.launchedAt = 0L;
            this.heldId = 0L;
        }
    }

    public final void releaseIfHeld(long id) {
        synchronized (this) {
            if (id > 0 && this.heldId == id) {
                this.launchedAt = 0L;
                this.heldId = 0L;
            }
        }
    }

    public final long timeSinceLaunch(long nowMs) {
        long launched = this.launchedAt;
        if (launched > 0) {
            return nowMs - launched;
        }
        return -1L;
    }

    /**
     * Returns 0 while a hold launched less than 30000 ms ago is still active; otherwise it starts
     * a new hold. Example: tryHold(1000) gives 1, tryHold(20000) gives 0, and tryHold(31000) gives
     * 2, since an elapsed 30000 is not below the limit. A nowMs earlier than launchedAt also
     * grants a new hold.
     */
    public final long tryHold(long nowMs) {
        synchronized (this) {
            long launched = this.launchedAt;
            if (launched > 0) {
                long maxHold = this.maxHoldMs;
                long elapsed = nowMs - launched;
                if (0 <= elapsed && elapsed < maxHold) {
                    return 0L;
                }
            }
            this.launchedAt = nowMs;
            long id = this.nextId + 1;
            this.nextId = id;
            this.heldId = id;
            return this.heldId;
        }
    }
}
