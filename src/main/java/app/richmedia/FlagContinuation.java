/*
 * Keeps the suspended state of FlagTask.run; invokeSuspend saves the resumed value, sets the top
 * bit of label and calls run again with itself.
 */
package app.richmedia;

public final class FlagContinuation extends Pb.c_2 {
    int I$0;
    boolean Z$0;
    int label;
    Object result;
    final FlagTask this$0;

    public FlagContinuation(FlagTask flagTask, Nb.d_2 continuation) {
        super(continuation);
        this.this$0 = flagTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.run(false, this);
    }
}
