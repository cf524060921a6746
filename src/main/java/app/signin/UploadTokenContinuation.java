/*
 * Coroutine frame for FcmTokenManager.uploadToken. Four reference slots carry locals over
 * suspension, and invokeSuspend stores the resumed value and then calls uploadToken again with a
 * null argument and this frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class UploadTokenContinuation extends ContinuationImpl {
    Object savedRef0;
    Object savedRef1;
    Object savedRef2;
    Object savedRef3;

    final FcmTokenManager manager;
    int label;
    Object result;

    public UploadTokenContinuation(FcmTokenManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return manager.uploadToken(null, this);
    }
}
