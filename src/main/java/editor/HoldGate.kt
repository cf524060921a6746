package editor

import android.os.SystemClock

/** After a full wait has elapsed, new timers skip the wait for [holdMs]. */
class HoldGate {
    private val holdMs = 2000L
    private val clock: () -> Long = SystemClock::uptimeMillis
    @Volatile
    private var until = Long.MIN_VALUE

    /**
     * A timer created within holdMs of an extension waits 0 ms instead of 1500.
     */
    fun newTimer() = ElapsedTimer(if (clock.invoke() < until) 0L else 1500L, clock)

    fun extendHold(timer: ElapsedTimer) {
        // Only a timer with a nonzero wait that has finished extends the hold.
        if (timer.ms > 0L && timer.hasElapsed()) until = clock.invoke() + holdMs
    }
}
