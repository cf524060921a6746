/*
 * Frame for the suspend method WindowTextHelper.awaitIdleAndRecheck that keeps two objects and a
 * boolean across suspensions. invokeSuspend records the result, sets the resume bit in the label
 * and calls the method again.
 */
package app.lanvilia;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    int label;
    Object result;
    Object savedObj0;
    Object savedObj1;
    boolean savedBool;
    final WindowTextHelper helper;

    public ProcessContinuation(WindowTextHelper windowTextHelper, ContinuationImpl co) {
        super(co);
        this.helper = windowTextHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.helper.awaitIdleAndRecheck(null, this);
    }
}
