/*
 * Resumes CloudSyncManager.runPeriodicSync: invokeSuspend saves the incoming value to result, sets
 * bit 31 of label without touching its low bits, and calls the method again passing only this
 * object.
 */
package app.sync2;

public final class RunPeriodicSyncContinuation extends Pb.c_2 {
    int I$0;
    long J$0;
    Object L$0;
    int label;
    Object result;
    final CloudSyncManager manager;

    public RunPeriodicSyncContinuation(CloudSyncManager cloudSyncManager, Pb.c_2 continuation) {
        super(continuation);
        this.manager = cloudSyncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.runPeriodicSync(this);
    }
}
