/*
 * Coroutine frame for the static SmartbarDialogs.awaitSignInResult. It holds no owner object, only
 * a long, a reference and a boolean slot, and invokeSuspend re-enters with false, 0L, null and
 * this frame.
 */
package app.signin;

import Nb.Continuation;
import Pb.ContinuationImpl;

public final class SessionRefreshContinuation extends ContinuationImpl {
    long savedLong0;
    Object savedRef0;
    boolean savedFlag0;

    Object result;
    int label;

    public SessionRefreshContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return SmartbarDialogs.awaitSignInResult(false, 0L, null, this);
    }
}
