/*
 * Saves the state of DriveBackupManager.withBackupMutex across suspensions, namely two ints and
 * three objects plus the label and result. On resumption it re-enters that method and returns its
 * value without wrapping it in a Result.
 */
package app.backup;

import Pb.ContinuationImpl;

public final class WithBackupMutexContinuation extends ContinuationImpl {
    int I$0;
    int I$1;
    Object L$0;
    Object L$1;
    Object L$2;
    final DriveBackupManager outer;
    int label;
    Object result;

    public WithBackupMutexContinuation(DriveBackupManager driveBackupManager, ContinuationImpl continuation) {
        super(continuation);
        this.outer = driveBackupManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        return this.outer.withBackupMutex(null, null, this);
    }
}
