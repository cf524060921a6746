/*
 * Click handler for one answer option. On invoke it routes the option index and a shared
 * continuation to either the multi-select or the single-select handler, depending on the question.
 */
package survey;

import functions.Function0;
import functions.Function2;

import kotlin.Unit;

public final class SurveyBranchAction implements Function0 {

    public final Question question;
    public final Function2 multiSelectHandler;
    /**
     * Position of this option; passed boxed as the first argument to whichever handler runs.
     */
    public final int index;
    /**
     * Passed unchanged as the second argument to whichever handler runs.
     */
    public final PackageWaitContinuation continuation;
    public final Function2 singleSelectHandler;

    public SurveyBranchAction(Question question, Function2 function2, int i, PackageWaitContinuation packageWaitContinuation, Function2 function22) {
        this.question = question;
        this.multiSelectHandler = function2;
        this.index = i;
        this.continuation = packageWaitContinuation;
        this.singleSelectHandler = function22;
    }

    @Override // functions.Function0
    public Object invoke() {
        // multiSelect is read on each invoke, not at construction. Both handlers get the same
        // boxed index and continuation.
        if (this.question.getMultiSelect()) {
            this.multiSelectHandler.invoke(Integer.valueOf(this.index), this.continuation);
        } else {
            this.singleSelectHandler.invoke(Integer.valueOf(this.index), this.continuation);
        }
        return Unit.INSTANCE;
    }
}
