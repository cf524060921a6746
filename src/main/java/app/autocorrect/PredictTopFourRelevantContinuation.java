/*
 * Continuation for a suspended PredictionManager.predictTopFourRelevant call. It keeps a long in
 * J$0 and two object locals, plus label and result, and invokeSuspend re-enters that method with
 * this object.
 */
package app.autocorrect;

import coroutines.Continuation2;

public final class PredictTopFourRelevantContinuation extends Continuation2 {
    long J$0;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final PredictionManager this$0;

    public PredictTopFourRelevantContinuation(PredictionManager predictionManager, Continuation2 completion) {
        super(completion);
        this.this$0 = predictionManager;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit of label changes.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.predictTopFourRelevant(null, null, null, false, this);
    }
}
