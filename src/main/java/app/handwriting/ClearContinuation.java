/*
 * Holds two saved objects, the step label and the latest result for a suspended call to
 * HandwritingPadUtils.tryOrElse, and re-enters that method when resumed.
 */
package app.handwriting;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearContinuation extends ContinuationImpl {
    Object savedObject0;
    Object savedObject1;
    int label;
    Object result;
    
    public ClearContinuation(final Continuation completion) {
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The top bit of label lets the re-entered method reuse this object as the resumed frame.
        this.label |= Integer.MIN_VALUE;
        return HandwritingPadUtils.tryOrElse(null, null, this);
    }
}
