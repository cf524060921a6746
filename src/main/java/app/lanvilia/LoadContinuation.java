/*
 * Frame for WindowTextHelper.recheckGmail that saves a long and three objects across suspensions.
 * invokeSuspend stores the result, marks the label as resuming and re-enters recheckGmail.
 */
package app.lanvilia;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    int label;
    long savedLong;
    Object savedObj0;
    Object savedObj1;
    Object savedObj2;
    Object result;
    final WindowTextHelper helper;

    public LoadContinuation(WindowTextHelper windowTextHelper, ContinuationImpl co) {
        super(co);
        this.helper = windowTextHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.helper.recheckGmail(this);
    }
}
