/*
 * Each collect call wraps the downstream collector and packTag in a fresh PackTagCollector and
 * collects the upstream into it. Values therefore reach downstream only through that collector.
 */
package app.ime.suggest;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

/**
 * Flow that collects the upstream through a PackTagCollector bound to the
 * given pack tag.
 */
public final class PackTagFlow implements Flow {

    public final Flow upstream;
    public final String packTag;

    public PackTagFlow(Flow upstream, String packTag) {
        this.upstream = upstream;
        this.packTag = packTag;
    }

    @Override
    public Object collect(FlowCollector downstream, Continuation continuation) {
        Object result = upstream.collect(new PackTagCollector(downstream, packTag), continuation);
        // A suspended upstream collect is passed back as COROUTINE_SUSPENDED; any other result
        // ends as Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
