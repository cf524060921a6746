/*
 * Carries an int, three objects, the step label and the latest result for a suspended
 * HandwritingRecognizerManager.deleteDownloadedModel2 call, bound to the manager it belongs to.
 */
package app.handwriting;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DrawContinuation extends ContinuationImpl {
    int savedInt;
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    int label;
    Object result;
    final HandwritingRecognizerManager outer;
    
    public DrawContinuation(final HandwritingRecognizerManager outer, final ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the top bit of label before re-entering lets that method reuse this object as
        // the resumed frame.
        this.label |= Integer.MIN_VALUE;
        return this.outer.deleteDownloadedModel2(null, this);
    }
}
