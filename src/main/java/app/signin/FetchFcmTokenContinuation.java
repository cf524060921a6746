/*
 * Coroutine frame for FcmTokenManager.fetchFcmToken. Its long, int and reference slots keep locals
 * across suspension, and invokeSuspend stores the resumed value before re-entering the function
 * with this frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class FetchFcmTokenContinuation extends ContinuationImpl {
    long savedLong0;
    int savedInt0;
    int savedInt1;
    Object savedRef0;

    final FcmTokenManager manager;
    int label;
    Object result;

    public FetchFcmTokenContinuation(FcmTokenManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return manager.fetchFcmToken(this);
    }
}
