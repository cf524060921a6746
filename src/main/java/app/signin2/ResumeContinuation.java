/*
 * Suspension record for SignInSourceCollector.handleSource. When resumed, invokeSuspend stores the
 * incoming value in result, sets the top bit of label and calls handleSource again with this
 * continuation.
 */
package app.signin2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {

    public ResumeContinuation(SignInSourceCollector outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    final SignInSourceCollector outer;
    Object savedState;
    int label;
    Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE keeps the low bits, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;

        return outer.handleSource(null, this);
    }
}
