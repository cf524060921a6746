/*
 * Continuation for a suspended PredictionManager.hotSwapPack call. It keeps one local in L$0 plus
 * label and result, and invokeSuspend re-enters hotSwapPack with this object.
 */
package app.autocorrect;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HotSwapPackContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final PredictionManager this$0;

    public HotSwapPackContinuation(PredictionManager predictionManager, Continuation completion) {
        super(completion);
        this.this$0 = predictionManager;
    }

    public final Object invokeSuspend(Object result) {
        // Sets only the sign bit, so the lower bits of label stay as saved.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.hotSwapPack(this);
    }
}
