package app.handwriting;

import app.navigation.LazyValueProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * Keeps at most one pending job: start cancels the previous one before launching, and cancelJob
 * cancels and clears it.
 */
public final class DelayedReleaseTimer {
    private final Function0 busy;
    private final long delayMs;
    private Job job;
    private final Function0 padOnScreen;
    private final Function0 release;
    private final CoroutineScope scope;
    
    public DelayedReleaseTimer(final oc.c_2 scope, final LazyValueProvider padOnScreen, final LazyValueProvider busy, final LazyValueProvider release) {
        this.scope = scope;
        // Fixed at 30000 ms, that is 30 s; the start coroutines read it through
        // access$getDelayMs$p.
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
    
    public final void cancelJob() {
        final Job job = this.job;
        if (job != null) {
            job.cancel(null);
        }
        this.job = null;
    }
    
    public final void start(final Function1 function1) {
        final Job job = this.job;
        if (job != null) {
            job.cancel(null);
        }
        // The first coroutine gets function1 and is passed into the second; only the second is
        // kept in job for later cancelling.
        this.job = jc.E_2.A(this.scope, null, null, new DelayedReleaseTimer$start$1(jc.E_2.A(this.scope, null, null, new DelayedReleaseTimer$start$2(function1, null), 3), this, null), 3);
    }
}
