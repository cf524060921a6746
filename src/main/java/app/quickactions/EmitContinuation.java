/*
 * Holds the suspended state of TextExtractingCollector.emit. When resumed, invokeSuspend records
 * the resume value, sets the top bit of label and calls emit again with a null value and this same
 * continuation object.
 */
package app.quickactions;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final TextExtractingCollector this$0;

    public EmitContinuation(TextExtractingCollector textExtractingCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = textExtractingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
