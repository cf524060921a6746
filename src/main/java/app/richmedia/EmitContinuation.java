/*
 * Keeps the suspended state of MediaFlowCollector.emit; invokeSuspend saves the resumed value in
 * result, sets the top bit of label and calls emit again with this object.
 */
package app.richmedia;

public final class EmitContinuation extends Pb.c_2 {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final MediaFlowCollector this$0;

    public EmitContinuation(MediaFlowCollector collector, Nb.d_2 continuation) {
        super(continuation);
        this.this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
