/*
 * Coroutine frame for the static AnonymousSignInManager.completeAnonymousSignIn. It holds the
 * manager to re-enter with plus one saved reference, and invokeSuspend stores the resumed value
 * and then calls back into that function.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class CompleteAnonymousSignInContinuation extends ContinuationImpl {
    Object savedRef0;

    final AnonymousSignInManager manager;
    int label;
    Object result;

    public CompleteAnonymousSignInContinuation(AnonymousSignInManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return AnonymousSignInManager.completeAnonymousSignIn(manager, null, this);
    }
}
