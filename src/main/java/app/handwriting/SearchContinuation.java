/*
 * Saves three objects, the step label and the latest result while
 * HandwritingModelManager.updateModelStates is suspended, and re-enters it with the stored manager
 * on resume.
 */
package app.handwriting;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchContinuation extends ContinuationImpl {
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    int label;
    Object result;
    final HandwritingModelManager outer;
    
    public SearchContinuation(final HandwritingModelManager outer, final ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The top bit lets updateModelStates reuse this object as the resumed frame.
        this.label |= Integer.MIN_VALUE;
        return HandwritingModelManager.updateModelStates(this.outer, null, this);
    }
}
