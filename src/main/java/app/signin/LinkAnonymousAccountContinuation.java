/*
 * Coroutine frame for the static AuthRepository.linkAnonymousAccount. Four reference slots hold
 * its locals across suspension. invokeSuspend stores the resumed value and re-enters with the
 * repository, three nulls and this frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class LinkAnonymousAccountContinuation extends ContinuationImpl {
    Object savedRef0;
    Object savedRef1;
    Object savedRef2;
    Object savedRef3;

    final AuthRepository repository;
    int label;
    Object result;

    public LinkAnonymousAccountContinuation(AuthRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return AuthRepository.linkAnonymousAccount(repository, null, null, null, this);
    }
}
