/*
 * A continuation that calls CachedResult.awaitResult again when it is resumed, and keeps the
 * resume value in the result field.
 */
package app.navigation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    int label;
    Object result;
    final CachedResult cachedResult;

    public ResumeContinuation(final CachedResult cachedResult, final ContinuationImpl completion) {
        super(completion);
        this.cachedResult = cachedResult;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of label, the Kotlin coroutine convention that marks this continuation
        // as being resumed before awaitResult runs again.
        this.label |= Integer.MIN_VALUE;
        return this.cachedResult.awaitResult(this);
    }
}
