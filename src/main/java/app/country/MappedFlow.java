/*
 * Wraps an upstream flow so each collect call wraps the downstream collector in a new
 * MappedFlowCollector and collects upstream into it. A suspension marker from upstream is passed
 * back so the caller suspends too; otherwise Unit is returned.
 */
package app.country;

import Ob.CoroutineSingletons;
import Jb.Unit;
import Nb.Continuation;
import app.flow2.FlowCollector;
import app.flow2.PendingAuthFlow;
import app.flow2.Flow;

/**
 * Collects the upstream flow through a MappedFlowCollector.
 */
public final class MappedFlow implements Flow {
    final Flow upstream;

    public MappedFlow(PendingAuthFlow u) {
        this.upstream = u;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation c) {
        MappedFlowCollector mapped = new MappedFlowCollector(collector);
        Object outcome = upstream.collect(mapped, c);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return Unit.INSTANCE;
    }
}
