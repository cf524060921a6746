/*
 * Coroutine frame for SessionSetup.clearLegacyPassword. Two saved reference slots carry its locals
 * across suspension, and invokeSuspend resumes the function with a null argument and this frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class ClearLegacyPasswordContinuation extends ContinuationImpl {
    Object savedRef0;
    Object savedRef1;

    final SessionSetup setup;
    int label;
    Object result;

    public ClearLegacyPasswordContinuation(SessionSetup setup, ContinuationImpl completion) {
        super(completion);
        this.setup = setup;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return setup.clearLegacyPassword(null, this);
    }
}
