/*
 * Resumes a suspended coroutine with the value it receives and returns Unit; it serves as the
 * function behind FunctionSuccessListener.
 */
package app.handwriting;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class ContinuationResumer implements Function1 {
    final CancellableContinuation continuation;
    
    public ContinuationResumer(final CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }
    
    @Override
    public final Object invoke(final Object result) {
        // An inactive continuation, already cancelled or completed, is left alone instead of being
        // resumed a second time.
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(result);
        }
        return Unit.INSTANCE;
    }
}
