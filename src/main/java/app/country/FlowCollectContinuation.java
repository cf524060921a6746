/*
 * Carries AppVersionUpdater.populateVersionFields's state across a suspension, with two saved
 * object slots for its locals. On resumption invokeSuspend stores the value in result, sets
 * label's top bit and calls populateVersionFields again with this object.
 */
package app.country;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state of AppVersionUpdater.populateVersionFields.
 */
public final class FlowCollectContinuation extends ContinuationImpl {
    final AppVersionUpdater outer;
    Object savedObject0;
    Object savedObject1;
    int label;
    Object result;

    public FlowCollectContinuation(AppVersionUpdater vm, ContinuationImpl c) {
        super(c);
        this.outer = vm;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return outer.populateVersionFields(null, null, this);
    }
}
