/*
 * Keeps the suspension state of InFlightAsker.askOrAwait: a long and four objects plus label and
 * result. invokeSuspend sets the label's sign bit and calls askOrAwait again with placeholder
 * arguments.
 */
package app.lanvilia;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GradeContinuation extends ContinuationImpl {
    int label;
    long savedLong;
    Object savedObj0;
    Object savedObj1;
    Object savedObj2;
    Object savedObj3;
    Object result;
    final InFlightAsker asker;

    public GradeContinuation(InFlightAsker inFlightAsker, ContinuationImpl co) {
        super(co);
        this.asker = inFlightAsker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.asker.askOrAwait(null, null, null, null, this);
    }
}
