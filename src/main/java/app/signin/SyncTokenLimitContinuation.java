/*
 * Coroutine frame for AppLaunchSyncer.syncTokenLimit, with two int slots for locals kept across
 * suspension. invokeSuspend stores the resumed value and re-enters syncTokenLimit with this frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class SyncTokenLimitContinuation extends ContinuationImpl {
    int savedInt0;
    int savedInt1;

    final AppLaunchSyncer syncer;
    int label;
    Object result;

    public SyncTokenLimitContinuation(AppLaunchSyncer syncer, ContinuationImpl completion) {
        super(completion);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return syncer.syncTokenLimit(this);
    }
}
