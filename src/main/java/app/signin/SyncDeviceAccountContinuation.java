/*
 * Coroutine frame for AppLaunchSyncer.syncDeviceAccount. Two int and three reference slots hold
 * its locals while suspended, and invokeSuspend stores the resumed value and then calls
 * syncDeviceAccount again with this frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class SyncDeviceAccountContinuation extends ContinuationImpl {
    int savedInt0;
    int savedInt1;
    Object savedRef0;
    Object savedRef1;
    Object savedRef2;

    final AppLaunchSyncer syncer;
    int label;
    Object result;

    public SyncDeviceAccountContinuation(AppLaunchSyncer syncer, ContinuationImpl completion) {
        super(completion);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return syncer.syncDeviceAccount(this);
    }
}
