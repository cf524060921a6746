/*
 * Schedules a release step through PreparedJobLoopKt.launchPreparedJobLoop, which receives the
 * scope, a prepared block and this timer. The timer keeps a fixed 30 000 ms delay and the
 * padOnScreen, busy and release callbacks, exposed through the static access methods. At most one
 * launched job is held at a time: start cancels the previous one before launching, and cancelJob
 * cancels it and forgets it.
 */
package app.handwriting;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class DelayedReleaseTimer {
    final Function0<List<Job>> busy;
    final long delayMs;
    private Job job;
    final Function0<Boolean> padOnScreen;
    final Function0<Unit> release;
    private final CoroutineScope scope;
    
    public DelayedReleaseTimer(final CoroutineScope scope, final Function0<Boolean> padOnScreen, final Function0<List<Job>> busy, final Function0<Unit> release) {
        this.scope = scope;
        // Fixed here; no constructor argument sets it.
        this.delayMs = 30000L;
        this.padOnScreen = padOnScreen;
        this.busy = busy;
        this.release = release;
    }
    
    public static final Function0 access$getBusy$p(final DelayedReleaseTimer timer) {
        return timer.busy;
    }
    
    public static final long access$getDelayMs$p(final DelayedReleaseTimer timer) {
        return timer.delayMs;
    }
    
    public static final Function0 access$getPadOnScreen$p(final DelayedReleaseTimer timer) {
        return timer.padOnScreen;
    }
    
    public static final Function0 access$getRelease$p(final DelayedReleaseTimer timer) {
        return timer.release;
    }
    
    /**
     * With no job held this only leaves job null, so repeated calls do nothing more.
     */
    public final void cancelJob() {
        final Job job = this.job;
        if (job != null) {
            job.cancel(null);
        }
        this.job = null;
    }
    
    public final void start(final Function1 prepared) {
        // Cancelling before relaunching means repeated starts replace the pending job instead of
        // running several side by side.
        final Job job = this.job;
        if (job != null) {
            job.cancel(null);
        }
        // The first coroutine gets prepared and is passed into the second; only the second is
        // kept in job for later cancelling.
        this.job = PreparedJobLoopKt.launchPreparedJobLoop(this.scope, prepared, this);
    }
}
