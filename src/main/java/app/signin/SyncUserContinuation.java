/*
 * Coroutine frame for AppLaunchSyncer.syncUser, with one reference slot for a saved local.
 * invokeSuspend stores the resumed value and re-enters syncUser with this frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class SyncUserContinuation extends ContinuationImpl {
    Object savedRef0;

    final AppLaunchSyncer syncer;
    int label;
    Object result;

    public SyncUserContinuation(AppLaunchSyncer syncer, ContinuationImpl completion) {
        super(completion);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return syncer.syncUser(this);
    }
}
