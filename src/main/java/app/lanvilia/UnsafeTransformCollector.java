/*
 * Flow that wraps an upstream flow. On collection, each upstream value goes to an
 * EditorInfoFlowMapper that wraps the downstream collector.
 */
package app.lanvilia;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class UnsafeTransformCollector implements Flow {
    final Flow source;

    public UnsafeTransformCollector(mc.a0 upstream) {
        this.source = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation co) {
        Unit unit = Unit.INSTANCE;
        Object collect = this.source.collect(new EditorInfoFlowMapper(collector), co);
        // Passes the suspension marker through so the caller suspends; otherwise collection has
        // finished and Unit is returned.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : unit;
    }
}
