/*
 * Coroutine frame for the static AnonymousSignInManager.signInAnonymously. Two int and two
 * reference slots keep locals across suspension, and invokeSuspend stores the resumed value before
 * calling back in with the manager and this frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class SignInAnonymouslyContinuation extends ContinuationImpl {
    int savedInt0;
    int savedInt1;
    Object savedRef0;
    Object savedRef1;

    final AnonymousSignInManager manager;
    int label;
    Object result;

    public SignInAnonymouslyContinuation(AnonymousSignInManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return AnonymousSignInManager.signInAnonymously(manager, this);
    }
}
