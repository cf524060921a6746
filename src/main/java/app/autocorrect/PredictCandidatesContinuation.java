/*
 * Continuation for a suspended PredictionManager.predictCandidates call. It keeps six object
 * locals and one boolean in Z$0, plus label and result, and invokeSuspend re-enters that method
 * with this object.
 */
package app.autocorrect;

import coroutines.Continuation2;

public final class PredictCandidatesContinuation extends Continuation2 {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;
    boolean Z$0;
    int label;
    Object result;
    final PredictionManager this$0;

    public PredictCandidatesContinuation(PredictionManager predictionManager, Continuation2 completion) {
        super(completion);
        this.this$0 = predictionManager;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit of label changes.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.predictCandidates(null, null, null, null, false, this);
    }
}
