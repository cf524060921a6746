/*
 * Suspension frame for DatastoreLoadGuard.awaitPrefs. I$0, J$0, J$1, L$0 and L$1 hold an int, two
 * longs and two objects across a suspension.
 */
package app.navigation;

import coroutines.ContinuationFrame;
import suspension.Resumable;

public final class AwaitPrefsContinuation extends ContinuationFrame {
    int I$0;
    long J$0;
    long J$1;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final DatastoreLoadGuard this$0;

    public AwaitPrefsContinuation(DatastoreLoadGuard datastoreLoadGuard, Resumable continuation) {
        super(continuation);
        this.this$0 = datastoreLoadGuard;
    }

    /**
     * Saves the resumed value, sets label's sign bit, and calls awaitPrefs again with this frame.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.awaitPrefs(null, null, 0L, this);
    }
}
