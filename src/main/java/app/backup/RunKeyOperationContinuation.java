/*
 * Carries the suspended state of DriveBackupManager.runKeyOperation, namely one saved object, the
 * label and the last result. On resumption it re-enters that method with itself as the
 * continuation.
 */
package app.backup;

import Ob.CoroutineSingletons;
import Jb.Result;
import Pb.ContinuationImpl;

public final class RunKeyOperationContinuation extends ContinuationImpl {
    Object L$0;
    final DriveBackupManager outer;
    int label;
    Object result;

    public RunKeyOperationContinuation(DriveBackupManager driveBackupManager, ContinuationImpl continuation) {
        super(continuation);
        this.outer = driveBackupManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        Object objRunKeyOperation = DriveBackupManager.runKeyOperation(this.outer, null, this);
        // The suspended marker passes straight through, and any finished value is wrapped in a
        // Result.
        return objRunKeyOperation == CoroutineSingletons.COROUTINE_SUSPENDED ? objRunKeyOperation : new Result(objRunKeyOperation);
    }
}
