/*
 * Coroutine frame for AuthRepository.sendVerificationEmail. Two reference slots keep its locals
 * over suspension, and invokeSuspend stores the resumed value and then re-enters the method with
 * two null arguments and this frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class SendVerificationEmailContinuation extends ContinuationImpl {
    Object savedRef0;
    Object savedRef1;

    final AuthRepository repository;
    int label;
    Object result;

    public SendVerificationEmailContinuation(AuthRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return repository.sendVerificationEmail(null, null, this);
    }
}
