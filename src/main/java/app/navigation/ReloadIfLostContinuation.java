/*
 * Suspension frame for the static DatastoreLoadGuard.reloadIfLost, carrying four objects in L$0 to
 * L$3 and a boolean in Z$0.
 */
package app.navigation;

import coroutines.ContinuationFrame;

public final class ReloadIfLostContinuation extends ContinuationFrame {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    boolean Z$0;
    int label;
    Object result;
    final DatastoreLoadGuard this$0;

    public ReloadIfLostContinuation(DatastoreLoadGuard datastoreLoadGuard, ContinuationFrame continuation) {
        super(continuation);
        this.this$0 = datastoreLoadGuard;
    }

    /**
     * Saves the resumed value, sets label's sign bit, and passes this$0, four nulls and this frame
     * back to reloadIfLost.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DatastoreLoadGuard.reloadIfLost(this.this$0, null, null, null, null, this);
    }
}
