package app.autocorrect;

import coroutines.Continuation2;

/**
 * Keeps hotSwapPack's one object local and its resume point while the call is suspended.
 */
public final class HotSwapPackContinuation extends Continuation2 {
    Object L$0;
    int label;
    Object result;
    final PredictionManager this$0;

    public HotSwapPackContinuation(PredictionManager predictionManager, Continuation2 completion) {
        this.this$0 = predictionManager;
        super(completion);
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed frame rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.hotSwapPack(this);
    }
}
