package app.lanvilia;

import app.backup.ComposeCallbackAdapter;
import app.core.ParcelComposeUtils;

public final class DefaultCoordinator extends InFlightAsker {
    public static final DefaultCoordinator INSTANCE;

    public static final int $stable;

    static {
        jc.C0_2 job = jc.E_2.f();
        qc.f_2 scheduler = jc.N_2.a;
        // The shared instance is built once at class load. Its scope comes from a new job merged
        // with qc.e_2.a.
        INSTANCE = new DefaultCoordinator(jc.E_2.c(ParcelComposeUtils.mergeCoroutineContext(job, qc.e_2.a)), DelayHelper.INSTANCE, PendingAttempt.INSTANCE, new ComposeCallbackAdapter(3));
        $stable = 8;
    }

    public DefaultCoordinator(oc.c_2 scope, DelayHelper delayHelper, PendingAttempt pendingAttempt, ComposeCallbackAdapter composeCallbackAdapter) {
        super(scope, delayHelper, pendingAttempt, composeCallbackAdapter);
    }
}
