/*
 * Holds an int, one object, the step label and the latest result while
 * HandwritingRecognizerManager.listDownloadedModels is suspended, and re-enters it on resume.
 */
package app.handwriting;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListDownloadedModelsContinuation extends ContinuationImpl {
    int savedInt;
    Object savedObject0;
    int label;
    Object result;
    final HandwritingRecognizerManager outer;
    
    public ListDownloadedModelsContinuation(final HandwritingRecognizerManager outer, final ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The top bit marks this object for reuse by the re-entered method.
        this.label |= Integer.MIN_VALUE;
        return this.outer.listDownloadedModels(this);
    }
}
