/*
 * Coroutine frame for GoogleCredentialSignIn.requestCredential. Three reference slots carry locals
 * over suspension, and invokeSuspend records the resumed value and re-enters requestCredential
 * with a null first argument and this frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class RequestCredentialContinuation extends ContinuationImpl {
    Object savedRef0;
    Object savedRef1;
    Object savedRef2;

    final GoogleCredentialSignIn credentialSignIn;
    int label;
    Object result;

    public RequestCredentialContinuation(GoogleCredentialSignIn credentialSignIn, ContinuationImpl completion) {
        super(completion);
        this.credentialSignIn = credentialSignIn;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return credentialSignIn.requestCredential(null, this);
    }
}
