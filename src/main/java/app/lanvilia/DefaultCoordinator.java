/*
 * Supplies a shared InFlightAsker whose scope runs on the IO dispatcher, together with an
 * elapsed-realtime clock, a current-time clock and a callback adapter. The constructor only
 * forwards these to the superclass.
 */
package app.lanvilia;

import app.backup.ComposeCallbackAdapter;
import app.core.ParcelComposeUtils;

public final class DefaultCoordinator extends InFlightAsker {
    public static final DefaultCoordinator INSTANCE;

    public static final int $stable;

    static {
        kotlinx.coroutines.CompletableJob job = kotlinx.coroutines.JobKt.Job((kotlinx.coroutines.Job) null);
        // The shared instance is built once at class load. Its scope comes from a new job merged
        // with Dispatchers.IO.
        INSTANCE = new DefaultCoordinator(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(ParcelComposeUtils.mergeCoroutineContext(job, kotlinx.coroutines.Dispatchers.getIO())), ElapsedRealtimeClock.INSTANCE, CurrentTimeClock.INSTANCE, new ComposeCallbackAdapter(3));
        $stable = 8;
    }

    /**
     * The adapter reaches the superclass through a cast to Function2, so it must implement that
     * interface or construction throws ClassCastException.
     */
    public DefaultCoordinator(kotlinx.coroutines.CoroutineScope scope, ElapsedRealtimeClock delayHelper, CurrentTimeClock pendingAttempt, ComposeCallbackAdapter composeCallbackAdapter) {
        super(scope, delayHelper, pendingAttempt, (kotlin.jvm.functions.Function2) composeCallbackAdapter);
    }
}
