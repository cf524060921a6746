package app.quickactions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Each collect subscribes to the StateFlow again, wrapping the downstream collector in a new
 * TextExtractingCollector.
 */
public final class TransformedFlow implements Flow {
    final Flow $this_unsafeTransform$inlined;

    public TransformedFlow(StateFlow stateFlow) {
        this.$this_unsafeTransform$inlined = stateFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object objB = this.$this_unsafeTransform$inlined.collect(new TextExtractingCollector(flowCollector), continuation);
        // Passes the suspended marker through; otherwise it reports Unit when collection ends.
        return objB == CoroutineSingletons.COROUTINE_SUSPENDED ? objB : Unit.INSTANCE;
    }
}
