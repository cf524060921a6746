/*
 * Coroutine frame for FcmTokenManager.refreshStoredToken. Two reference slots and one int keep its
 * locals across suspension, and invokeSuspend stores the resumed value before calling the method
 * again with this frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class RefreshStoredTokenContinuation extends ContinuationImpl {
    Object savedRef0;
    Object savedRef1;
    int savedInt0;

    final FcmTokenManager manager;
    int label;
    Object result;

    public RefreshStoredTokenContinuation(FcmTokenManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return manager.refreshStoredToken(this);
    }
}
