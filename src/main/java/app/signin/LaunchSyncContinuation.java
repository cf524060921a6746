/*
 * Coroutine frame for AppLaunchSyncer.launchSync. An int and two reference slots keep its locals
 * across suspension, and invokeSuspend re-enters launchSync with this frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class LaunchSyncContinuation extends ContinuationImpl {
    int savedInt0;
    Object savedRef0;
    Object savedRef1;

    final AppLaunchSyncer syncer;
    int label;
    Object result;

    public LaunchSyncContinuation(AppLaunchSyncer syncer, ContinuationImpl completion) {
        super(completion);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return syncer.launchSync(this);
    }
}
