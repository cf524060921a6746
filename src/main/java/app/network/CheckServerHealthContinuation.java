/*
 * Holds the resume state of ApiRepository.checkServerHealth; invokeSuspend stores the awaited
 * outcome and re-enters that method with this same object.
 */
package app.network;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckServerHealthContinuation extends ContinuationImpl {
    int label;
    Object result;
    final ApiRepository this$0;

    public CheckServerHealthContinuation(ApiRepository apiRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit flags a resume, so the method reuses this frame instead of building
        // a new one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkServerHealth(this);
    }
}
