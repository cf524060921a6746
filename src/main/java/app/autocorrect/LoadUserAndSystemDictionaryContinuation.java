/*
 * Continuation for a suspended PredictionManager.loadUserAndSystemDictionary call. It keeps three
 * saved locals plus label and result, and invokeSuspend re-enters that method with this object.
 */
package app.autocorrect;

import coroutines.Continuation2;

public final class LoadUserAndSystemDictionaryContinuation extends Continuation2 {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final PredictionManager this$0;

    public LoadUserAndSystemDictionaryContinuation(PredictionManager predictionManager, Continuation2 completion) {
        super(completion);
        this.this$0 = predictionManager;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The lower bits of label are left as saved.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadUserAndSystemDictionary(this);
    }
}
