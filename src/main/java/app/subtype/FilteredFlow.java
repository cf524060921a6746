/*
 * Wraps an UnsafeTransformFlow so each collect call wraps the downstream collector, together with
 * the SubtypeManager, in a new FilteredFlowCollector and collects upstream into it. Values thus
 * pass the upstream's own collector first and this one second. Upstream suspension is passed back;
 * completion returns Unit.
 */
package app.subtype;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.flow2.FlowCollector;
import app.flow2.Flow;

/**
 * Collects the upstream flow through a FilteredFlowCollector bound to the subtype manager.
 */
public final class FilteredFlow implements Flow {
    final Flow upstream;
    final SubtypeManager outer;

    public FilteredFlow(UnsafeTransformFlow upstream, SubtypeManager subtypeManager) {
        this.upstream = upstream;
        this.outer = subtypeManager;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation c) {
        FilteredFlowCollector unsafeTransformFlowCollector = new FilteredFlowCollector(collector, outer);
        Object outcome = upstream.collect(unsafeTransformFlowCollector, c);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return Unit.INSTANCE;
    }
}
