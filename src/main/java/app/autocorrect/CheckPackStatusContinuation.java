/*
 * Continuation holding the saved locals I$0 and L$0 to L$3, plus label and result, for a suspended
 * PredictionManager.checkPackStatus call that invokeSuspend re-enters with this object.
 */
package app.autocorrect;

import coroutines.Continuation2;

public final class CheckPackStatusContinuation extends Continuation2 {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final PredictionManager this$0;

    public CheckPackStatusContinuation(PredictionManager predictionManager, Continuation2 completion) {
        super(completion);
        this.this$0 = predictionManager;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing with Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkPackStatus(null, 0, null, this);
    }
}
