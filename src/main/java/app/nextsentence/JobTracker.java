/*
 * Tracks one current coroutine Job and a generation counter. Callers read getGeneration and later
 * pass a Job with that number to startIfCurrent. advanceGeneration bumps the counter and cancels
 * the current Job, so work tied to an older number is dropped.
 */
package app.nextsentence;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.Job;

public final class JobTracker {
    private final AtomicReference<Job> current = new AtomicReference<>(null);
    private final AtomicLong generation = new AtomicLong();

    public final void cancelCurrent() {
        Job job = this.current.get();
        if (job != null) {
            job.cancel(null);
        }
    }

    public final long getGeneration() {
        return this.generation.get();
    }

    public final void advanceGeneration() {
        this.generation.incrementAndGet();
        cancelCurrent();
    }

    public final boolean isCurrentGeneration(long expectedGeneration) {
        return this.generation.get() == expectedGeneration;
    }

    public final boolean startIfCurrent(Job job, long expectedGeneration) {
        // The new Job replaces and cancels the previous one before the generation check, so it
        // stays stored even when it is rejected.
        Job previous = this.current.getAndSet(job);
        if (previous != null) {
            previous.cancel(null);
        }
        if (isCurrentGeneration(expectedGeneration)) {
            job.start();
            return true;
        }
        // For example, the generation is read as 3 and advanceGeneration then makes it 4, so
        // startIfCurrent(job, 3) cancels job and returns false.
        job.cancel(null);
        return false;
    }
}
