/*
 * Saves a long, three objects, the step label and the latest result while
 * TimeoutRunner.awaitWithTimeout is suspended, and calls it again on resume.
 */
package app.handwriting;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchRunContinuation extends ContinuationImpl {
    long savedLong;
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    int label;
    Object result;
    final TimeoutRunner outer;
    
    public SearchRunContinuation(final TimeoutRunner outer, final ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The top bit tells awaitWithTimeout to reuse this object rather than allocate one.
        this.label |= Integer.MIN_VALUE;
        return this.outer.awaitWithTimeout(0L, null, null, this);
    }
}
