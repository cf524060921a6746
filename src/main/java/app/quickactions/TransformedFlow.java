/*
 * Flow wrapper around a StateFlow: each collect call collects the upstream with a new
 * TextExtractingCollector that wraps the given collector. A COROUTINE_SUSPENDED result is returned
 * unchanged so the caller suspends; otherwise collect yields Unit.
 */
package app.quickactions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class TransformedFlow implements Flow {
    final Flow upstream;

    public TransformedFlow(StateFlow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object result = this.upstream.collect(new TextExtractingCollector(flowCollector), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
