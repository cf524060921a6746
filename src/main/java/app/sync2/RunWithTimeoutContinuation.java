/*
 * Re-enters the static CloudSyncManager.runWithTimeout for the stored manager with a null argument
 * and this object, once result holds the resumed value and label has its sign bit set.
 */
package app.sync2;

public final class RunWithTimeoutContinuation extends Pb.c_2 {
    Object savedValue;
    int label;
    Object result;
    final CloudSyncManager manager;

    public RunWithTimeoutContinuation(CloudSyncManager cloudSyncManager, Pb.c_2 continuation) {
        super(continuation);
        this.manager = cloudSyncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CloudSyncManager.runWithTimeout(this.manager, null, this);
    }
}
