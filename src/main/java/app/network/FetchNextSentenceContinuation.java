/*
 * Holds the resume state of ApiRepository.fetchNextSentence, with two long slots and two object
 * slots alongside label and result.
 */
package app.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchNextSentenceContinuation extends ContinuationImpl {
    long J$0;
    long J$1;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final ApiRepository this$0;

    public FetchNextSentenceContinuation(ApiRepository apiRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null, so the resumed method must take what it needs from the
        // slots above.
        return this.this$0.fetchNextSentence(null, null, this);
    }
}
