package app.lanvilia;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {
    int label;
    long savedLong;
    Object savedObj0;
    Object savedObj1;
    Object savedObj2;
    Object result;

    public ResolveContinuation(Continuation co) {
        super(co);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags label as resuming. resolveField restores its state from the saved fields, not
        // its placeholder arguments.
        this.label |= Integer.MIN_VALUE;
        return ReplyHelpersKt.resolveField(null, null, 0L, this);
    }
}
