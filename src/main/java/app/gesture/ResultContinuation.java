/*
 * Continuation for GestureTypingEngine.decodeCandidates. On resume, invokeSuspend stores the
 * incoming result, sets the top bit of label, then calls decodeCandidates again with null, 0,
 * false and itself.
 */
package app.gesture;

public final class ResultContinuation extends Pb.c_2 {
    boolean savedFlag;
    int savedInt;
    Object savedRef0;
    Object savedRef1;
    final GestureTypingEngine engine;
    int label;
    Object result;

    public ResultContinuation(GestureTypingEngine gestureTypingEngine, Pb.c_2 continuation) {
        this.engine = gestureTypingEngine;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.engine.decodeCandidates(null, 0, false, this);
    }
}
