/*
 * Coroutine frame for the static AppLaunchSyncer.syncAttribution, keeping a long, two references
 * and a boolean across suspension. invokeSuspend records the resumed value and re-enters with the
 * syncer and this frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class SyncAttributionContinuation extends ContinuationImpl {
    long savedLong0;
    Object savedRef0;
    Object savedRef1;
    boolean savedFlag0;

    final AppLaunchSyncer syncer;
    int label;
    Object result;

    public SyncAttributionContinuation(AppLaunchSyncer syncer, ContinuationImpl completion) {
        super(completion);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return AppLaunchSyncer.syncAttribution(syncer, this);
    }
}
