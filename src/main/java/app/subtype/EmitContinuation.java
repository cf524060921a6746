/*
 * Carries MappedFlowCollector.emit's state across a suspension: label marks the resume point,
 * result takes the resumed value, and four object slots plus one int keep emit's locals.
 * invokeSuspend stores the value, sets label's top bit and calls emit again with this object.
 */
package app.subtype;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state of MappedFlowCollector.emit.
 */
public final class EmitContinuation extends ContinuationImpl {
    final MappedFlowCollector outer;
    int label;
    Object result;

    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    Object savedObject3;
    int savedInt;

    public EmitContinuation(MappedFlowCollector dynamicCodeCollector, Continuation c) {
        super(c);
        this.outer = dynamicCodeCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return outer.emit(null, this);
    }
}
