package app.sync

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Single-flight execution gate for sync cycles.
 *
 * - [withLock]: acquires the mutex, runs the action, returns its result.
 * - [runCycle]: coalesces overlapping requests into a post-current-cycle rerun,
 *   and gates the run on a caller precondition.
 * - [tryRunCycle]: identical, but returns null (no-op) when a cycle is already in flight.
 *
 * One instance per [PromptSyncer]; everything run through the same instance is serialized.
 */
class SyncGate {
    private val mutex: Mutex = Mutex()
    private val requested: AtomicBoolean = AtomicBoolean(false)

    @Volatile
    private var lastCycleSucceeded = false

    /** Runs [action] while holding the mutex and returns its result. */
    suspend fun <T> withLock(action: suspend () -> T): T = mutex.withLock { action() }

    /**
     * Run a sync cycle with single-flight + coalesce semantics.
     *
     * 1. If `!precondition()`, fast-fail with `false` (no lock acquired, no state mutation).
     * 2. Else request a new cycle.
     * 3. Acquire the mutex (suspends until the in-flight cycle, if any, finishes).
     * 4. If at least one request arrived since the last cycle started, run one now and update the
     *    cached result.
     * 5. Return the cached result of the last cycle.
     */
    suspend fun runCycle(
        precondition: suspend () -> Boolean,
        cycle: suspend () -> Boolean,
    ): Boolean {
        // Checked first, so a failing caller never sets a request that others would run.
        if (!precondition()) return false
        // Set before waiting on the lock so a request made during a running cycle is seen by
        // whoever acquires next. If A is running and B and C both wait, B runs one cycle and C
        // returns B's result.
        requested.set(true)
        return mutex.withLock {
            // Cleared before the cycle runs, so a request arriving mid-cycle triggers one more
            // run.
            if (requested.getAndSet(false)) {
                lastCycleSucceeded = cycle()
            }
            lastCycleSucceeded
        }
    }

    /**
     * Same as [runCycle] but returns null (no-op) instead of suspending on the
     * mutex if a cycle is already in flight. Precondition fast-fails as for [runCycle].
     */
    suspend fun tryRunCycle(
        precondition: suspend () -> Boolean,
        cycle: suspend () -> Boolean,
    ): Boolean? {
        // Also true while any withLock action runs. If another caller locks right after this
        // check, runCycle still suspends.
        if (mutex.isLocked) return null
        return runCycle(precondition, cycle)
    }
}
