/*
 * Holds the suspended state of DriveBackupManager.combineWordLists between resumptions, namely
 * three saved objects, the state label and the last result. On resumption it re-enters that method
 * with itself as the continuation and returns its value unchanged.
 */
package app.backup;

import Pb.ContinuationImpl;

public final class CombineWordListsContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    final DriveBackupManager outer;
    int label;
    Object result;

    public CombineWordListsContinuation(DriveBackupManager driveBackupManager, ContinuationImpl continuation) {
        super(continuation);
        this.outer = driveBackupManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        return this.outer.combineWordLists(null, this);
    }
}
