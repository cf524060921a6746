/*
 * Coroutine frame for AuthRepository.abandonUnverifiedAccount. Its saved fields keep that
 * function's locals across a suspension, and invokeSuspend stores the resumed value and then calls
 * the function again with this frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class AbandonUnverifiedAccountContinuation extends ContinuationImpl {
    int savedInt0;
    Object savedRef0;
    Object savedRef1;
    Object savedRef2;
    boolean savedFlag0;

    final AuthRepository repository;
    /**
     * Position in the suspend function's state machine.
     */
    int label;
    Object result;

    public AbandonUnverifiedAccountContinuation(AuthRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        // After the OR above, a label of 2 reads 0x80000002, which is a negative int.
        return repository.abandonUnverifiedAccount(this);
    }
}
