/*
 * Holds the resume state of ApiRepository.markSuccessEventSent, keeping one object in L$0 along
 * with the step in label and the delivered result.
 */
package app.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MarkSuccessEventSentContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final ApiRepository this$0;

    public MarkSuccessEventSentContinuation(ApiRepository apiRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null on resume, so later steps depend on L$0 and the other fields
        // here.
        return this.this$0.markSuccessEventSent(null, this);
    }
}
