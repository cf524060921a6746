/*
 * Coroutine frame for AuthRepository.updateDisplayName. Four reference slots and one int keep its
 * locals across suspension, and invokeSuspend records the resumed value before re-entering with a
 * null argument and this frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class UpdateDisplayNameContinuation extends ContinuationImpl {
    Object savedRef0;
    Object savedRef1;
    Object savedRef2;
    Object savedRef3;
    int savedInt0;

    final AuthRepository repository;
    int label;
    Object result;

    public UpdateDisplayNameContinuation(AuthRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return repository.updateDisplayName(null, this);
    }
}
