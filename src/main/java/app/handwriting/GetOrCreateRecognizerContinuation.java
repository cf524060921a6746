/*
 * Keeps one saved object, the step label and the latest result for a suspended
 * HandwritingRecognizerManager.getOrCreateRecognizer call, which it re-enters on resume.
 */
package app.handwriting;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetOrCreateRecognizerContinuation extends ContinuationImpl {
    Object savedObject0;
    int label;
    Object result;
    final HandwritingRecognizerManager outer;
    
    public GetOrCreateRecognizerContinuation(final HandwritingRecognizerManager outer, final ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The top bit of label lets the re-entered method reuse this object as the resumed frame.
        this.label |= Integer.MIN_VALUE;
        return this.outer.getOrCreateRecognizer(null, this);
    }
}
