/*
 * Saves an int, three objects, the step label and the latest result while
 * HandwritingRecognizerManager.isModelDownloaded2 is suspended, and calls it again on resume.
 */
package app.handwriting;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IsModelDownloadedContinuation extends ContinuationImpl {
    int savedInt;
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    int label;
    Object result;
    final HandwritingRecognizerManager outer;
    
    public IsModelDownloadedContinuation(final HandwritingRecognizerManager outer, final ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The top bit tells that method to reuse this object rather than allocate another.
        this.label |= Integer.MIN_VALUE;
        return this.outer.isModelDownloaded2(null, this);
    }
}
