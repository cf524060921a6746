/*
 * Carries RegionTracker.attemptRegionTracking's state across a suspension, with five object slots
 * and one boolean slot for its locals. On resumption invokeSuspend stores the value in result,
 * sets label's top bit and calls attemptRegionTracking again with null and false arguments and
 * this object.
 */
package app.country;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state of RegionTracker.attemptRegionTracking.
 */
public final class TransformContinuation extends ContinuationImpl {
    final RegionTracker outer;
    int label;
    Object result;
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    Object savedObject3;
    Object savedObject4;
    boolean savedBoolean;

    public TransformContinuation(RegionTracker contextProvider, ContinuationImpl c) {
        super(c);
        this.outer = contextProvider;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return outer.attemptRegionTracking(null, null, null, false, this);
    }
}
