/*
 * A coroutine body that holds a MeasurementApi and runs with a CoroutineScope as its receiver;
 * create makes a fresh copy bound to a new continuation for each start, and invokeSuspend runs
 * that copy.
 */
package app.measurement;

import app.compose.util.ComposeHelpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MeasurementSuspendLambda extends SuspendLambda implements Function2 {
    /**
     * Carried over unchanged into every copy that create makes.
     */
    public final MeasurementApi manager;

    public MeasurementSuspendLambda(MeasurementApi measurementApi, Continuation continuation) {
        super(2, continuation);
        this.manager = measurementApi;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets its own instance, so the scope stored in receiver is never shared
        // between two runs.
        MeasurementSuspendLambda copy = new MeasurementSuspendLambda(this.manager, continuation);
        copy.receiver = obj;
        return copy;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((MeasurementSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        throw null;
    }

    public Object receiver;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpers.throwIfFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.receiver;
        throw null;
    }
}
