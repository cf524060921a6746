/*
 * Holds the resume state of ApiRepository.deleteAiTasks; it keeps one object in L$0, the current
 * step in label and the awaited outcome in result.
 */
package app.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteAiTasksContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final ApiRepository this$0;

    public DeleteAiTasksContinuation(ApiRepository apiRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // A null first argument means the resumed method works from L$0, not from its parameter.
        return this.this$0.deleteAiTasks(null, this);
    }
}
