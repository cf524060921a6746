/*
 * Holds the resume state of ApiRepository.getNextSentence, with one long slot and two object slots
 * in addition to label and result.
 */
package app.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetNextSentenceContinuation extends ContinuationImpl {
    long J$0;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final ApiRepository this$0;

    public GetNextSentenceContinuation(ApiRepository apiRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The null first argument means that values needed after resuming must come from J$0, L$0
        // and L$1.
        return this.this$0.getNextSentence(null, this);
    }
}
