/*
 * Carries MappedFlowCollector.emit's state across a suspension: label marks where to resume,
 * result takes the value delivered on resumption, and the saved fields keep emit's locals.
 * invokeSuspend stores the value, sets label's top bit and calls emit again with this object.
 */
package app.country;

import Nb.Continuation;
import Pb.ContinuationImpl;

/**
 * Suspension state of MappedFlowCollector.emit.
 */
public final class EmitContinuation2 extends ContinuationImpl {
    final MappedFlowCollector outer;
    int label;
    Object result;

    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    Object savedObject3;
    int savedInt;

    public EmitContinuation2(MappedFlowCollector dynamicCodeCollector, Continuation c) {
        super(c);
        this.outer = dynamicCodeCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return outer.emit(null, this);
    }
}
