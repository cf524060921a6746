/*
 * Carries the suspended state of DriveBackupManager.runInIoContext, namely one saved object, the
 * label and the last result. On resumption it re-enters that method with itself as the
 * continuation.
 */
package app.backup;

import Ob.CoroutineSingletons;
import Jb.Result;
import Pb.ContinuationImpl;

public final class RunInIoContextContinuation extends ContinuationImpl {
    Object L$0;
    final DriveBackupManager outer;
    int label;
    Object result;

    public RunInIoContextContinuation(DriveBackupManager driveBackupManager, ContinuationImpl continuation) {
        super(continuation);
        this.outer = driveBackupManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        Object objRunInIoContext = DriveBackupManager.runInIoContext(this.outer, null, this);
        // The suspended marker is returned as is so the caller suspends too. Any other value is
        // wrapped in a Result.
        return objRunInIoContext == CoroutineSingletons.COROUTINE_SUSPENDED ? objRunInIoContext : new Result(objRunInIoContext);
    }
}
