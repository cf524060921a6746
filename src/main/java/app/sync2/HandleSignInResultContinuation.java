/*
 * Resumes CloudSyncManager.handleSignInResult after recording the resumed value in result and
 * setting the sign bit of label.
 */
package app.sync2;

public final class HandleSignInResultContinuation extends Pb.c_2 {
    Object savedValue;
    int label;
    Object result;
    final CloudSyncManager manager;

    public HandleSignInResultContinuation(CloudSyncManager cloudSyncManager, Pb.c_2 continuation) {
        super(continuation);
        this.manager = cloudSyncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object handleSignInResult = this.manager.handleSignInResult(null, this);
        // The COROUTINE_SUSPENDED marker is passed back unchanged. Any other return value is
        // wrapped in a new Jb.n_2, so only a finished call yields the wrapper.
        if (handleSignInResult == Ob.a_2.COROUTINE_SUSPENDED) {
            return handleSignInResult;
        }
        return new Jb.n_2(handleSignInResult);
    }
}
