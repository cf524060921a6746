/*
 * Suspension frame for DatastoreLoadGuard.awaitSettledFlag, keeping two longs in J$0 and J$1
 * between suspensions.
 */
package app.navigation;

import coroutines.ContinuationFrame;

public final class AwaitSettledFlagContinuation extends ContinuationFrame {
    long J$0;
    long J$1;
    int label;
    Object result;
    final DatastoreLoadGuard this$0;

    public AwaitSettledFlagContinuation(DatastoreLoadGuard datastoreLoadGuard, ContinuationFrame continuation) {
        super(continuation);
        this.this$0 = datastoreLoadGuard;
    }

    /**
     * Stores the resumed value, sets label's sign bit while keeping its low bits, and re-enters
     * awaitSettledFlag with this frame.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.awaitSettledFlag(0L, this);
    }
}
