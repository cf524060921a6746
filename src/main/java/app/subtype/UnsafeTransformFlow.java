/*
 * Wraps an upstream flow so each collect call wraps the downstream collector in a new
 * MappedFlowCollector and collects upstream into it. FilteredFlow accepts this class as its
 * upstream, placing this stage before its own. Upstream suspension is passed back; completion
 * returns Unit.
 */
package app.subtype;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.flow2.FlowCollector;
import app.flow2.Flow;

/**
 * Collects the upstream flow through a MappedFlowCollector.
 */
public final class UnsafeTransformFlow implements Flow {
    final Flow upstream;

    public UnsafeTransformFlow(Flow u) {
        this.upstream = u;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation c) {
        MappedFlowCollector unsafeTransformFlowCollector = new MappedFlowCollector(collector);
        Object outcome = upstream.collect(unsafeTransformFlowCollector, c);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return Unit.INSTANCE;
    }
}
