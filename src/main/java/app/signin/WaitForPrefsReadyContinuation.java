/*
 * Coroutine frame for the static FcmTokenManager.waitForPrefsReady, with one long slot kept across
 * suspension. invokeSuspend stores the resumed value and re-enters with the manager and this
 * frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class WaitForPrefsReadyContinuation extends ContinuationImpl {
    long savedLong0;

    final FcmTokenManager manager;
    int label;
    Object result;

    public WaitForPrefsReadyContinuation(FcmTokenManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return FcmTokenManager.waitForPrefsReady(manager, this);
    }
}
