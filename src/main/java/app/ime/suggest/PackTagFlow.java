package app.ime.suggest;

import app.flow2.FlowCollector;
import app.flow2.FlowSource;
import app.flow2.UpstreamFlow;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import lang.Unit;

/**
 * Flow that collects the upstream through a PackTagCollector bound to the
 * given pack tag.
 */
public final class PackTagFlow implements FlowSource {

    public final FlowSource upstream;
    public final String packTag;

    public PackTagFlow(UpstreamFlow upstream, String packTag) {
        this.upstream = upstream;
        this.packTag = packTag;
    }

    @Override
    public Object collect(FlowCollector downstream, Continuation continuation) {
        // Every collect wraps downstream in its own PackTagCollector bound to packTag, so separate
        // collections share no collector. Suspension propagates, and completion returns Unit.
        Object result = upstream.collect(new PackTagCollector(downstream, packTag), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
