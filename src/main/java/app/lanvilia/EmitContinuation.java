/*
 * Holds the suspended state of EditorInfoFlowMapper.emit, so the label, resume result and saved
 * locals survive a suspension; invokeSuspend re-enters emit with this object.
 */
package app.lanvilia;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    final EditorInfoFlowMapper helper;
    int label;
    Object result;
    Object savedObj0;
    Object savedObj1;
    Object savedObj2;
    Object savedObj3;
    int savedInt;

    public EmitContinuation(EditorInfoFlowMapper mapper, Continuation co) {
        super(co);
        this.helper = mapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells emit that it is resuming, so it reuses this frame instead of building
        // a new one.
        this.label |= Integer.MIN_VALUE;
        return this.helper.emit(null, this);
    }
}
