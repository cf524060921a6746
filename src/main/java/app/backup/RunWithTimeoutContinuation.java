/*
 * Carries the suspended state of DriveBackupManager.runWithTimeout, namely two saved objects, the
 * label and the last result. On resumption it re-enters that method with itself as the
 * continuation.
 */
package app.backup;

import Ob.CoroutineSingletons;
import Jb.Result;
import Pb.ContinuationImpl;

public final class RunWithTimeoutContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    final DriveBackupManager outer;
    int label;
    Object result;

    public RunWithTimeoutContinuation(DriveBackupManager driveBackupManager, ContinuationImpl continuation) {
        super(continuation);
        this.outer = driveBackupManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        Object runWithTimeout = this.outer.runWithTimeout(null, null, this);
        // The suspended marker passes straight through, and a finished value is wrapped in a
        // Result.
        return runWithTimeout == CoroutineSingletons.COROUTINE_SUSPENDED ? runWithTimeout : new Result(runWithTimeout);
    }
}
