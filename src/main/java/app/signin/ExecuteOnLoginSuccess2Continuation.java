/*
 * Coroutine frame for AuthRepository.executeOnLoginSuccess2, with six reference slots for locals
 * that must survive suspension. invokeSuspend records the resumed value and calls the static
 * function again with the repository, four nulls and this frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class ExecuteOnLoginSuccess2Continuation extends ContinuationImpl {
    Object savedRef0;
    Object savedRef1;
    Object savedRef2;
    Object savedRef3;
    Object savedRef4;
    Object savedRef5;

    final AuthRepository repository;
    int label;
    Object result;

    public ExecuteOnLoginSuccess2Continuation(AuthRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return AuthRepository.executeOnLoginSuccess2(repository, null, null, null, null, this);
    }
}
