/*
 * Coroutine frame for the static FcmTokenManager.runSyncAttempt, holding three saved references
 * and three saved ints. invokeSuspend stores the resumed value and calls the function again with
 * the manager, null and this frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class RunSyncAttemptContinuation extends ContinuationImpl {
    Object savedRef0;
    Object savedRef1;
    Object savedRef2;
    int savedInt0;

    final FcmTokenManager manager;
    int savedInt1;
    int savedInt2;
    int label;
    Object result;

    public RunSyncAttemptContinuation(FcmTokenManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return FcmTokenManager.runSyncAttempt(manager, null, this);
    }
}
