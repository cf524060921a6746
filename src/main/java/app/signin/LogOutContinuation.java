/*
 * Coroutine frame for AccountSignOutManager.logOut, with two int slots, two reference slots and a
 * boolean slot for its locals. invokeSuspend saves the resumed value and calls logOut again with
 * null, false and this frame.
 */
package app.signin;

import Pb.ContinuationImpl;

public final class LogOutContinuation extends ContinuationImpl {
    int savedInt0;
    int savedInt1;
    Object savedRef0;
    Object savedRef1;
    boolean savedFlag0;

    final AccountSignOutManager signOutManager;
    int label;
    Object result;

    public LogOutContinuation(AccountSignOutManager signOutManager, ContinuationImpl completion) {
        super(completion);
        this.signOutManager = signOutManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag a resume so the suspend function reuses this frame
        label |= 0x80000000;
        return signOutManager.logOut(null, false, this);
    }
}
