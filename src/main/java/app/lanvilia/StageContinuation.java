/*
 * Suspension frame for InFlightAsker.ask that keeps four objects plus label and result.
 * invokeSuspend marks the label as resuming and re-enters ask with placeholder arguments.
 */
package app.lanvilia;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StageContinuation extends ContinuationImpl {
    int label;
    Object result;
    Object savedObj0;
    Object savedObj1;
    Object savedObj2;
    Object savedObj3;
    final InFlightAsker asker;

    public StageContinuation(InFlightAsker inFlightAsker, ContinuationImpl co) {
        super(co);
        this.asker = inFlightAsker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.asker.ask(null, null, null, null, this);
    }
}
