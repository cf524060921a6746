/*
 * Saved frame for the suspend function ReplyHelpersKt.pollUntilReady: one long and one object plus
 * label and result. invokeSuspend marks the label as resuming and calls that function again.
 */
package app.lanvilia;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EvalContinuation extends ContinuationImpl {
    int label;
    long savedLong;
    Object savedObj0;
    Object result;

    public EvalContinuation(Continuation co) {
        super(co);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ReplyHelpersKt.pollUntilReady(null, this);
    }
}
