/*
 * Coroutine frame for AnonymousSignInManager.awaitPendingSignIn. savedInt0 keeps an int across
 * suspension, and invokeSuspend stores the resumed value before re-entering the function with this
 * frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class AwaitPendingSignInContinuation extends ContinuationImpl {
    int savedInt0;

    final AnonymousSignInManager manager;
    int label;
    Object result;

    public AwaitPendingSignInContinuation(AnonymousSignInManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return manager.awaitPendingSignIn(this);
    }
}
