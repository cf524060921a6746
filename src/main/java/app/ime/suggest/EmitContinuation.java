/*
 * Keeps the resumed value in result plus a label and slots for locals. invokeSuspend stores the
 * value and re-enters emit with this same continuation.
 */
package app.ime.suggest;

import continuations.Continuation2;
import coroutines.Continuation;

/**
 * Continuation for PackTagCollector.emit; on resume it sets the label's sign
 * bit and re-enters emit.
 */
public final class EmitContinuation extends Continuation2 {

    public Object result;

    public int label;

    public Object L$0;
    public Object L$1;

    public Object L$2;
    public Object L$3;
    public int I$0;

    public final PackTagCollector outer;

    public EmitContinuation(PackTagCollector outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public Object invokeSuspend(Object arg) {
        this.result = arg;
        // The sign bit is set before re-entry so emit can tell this object is being resumed.
        label |= Integer.MIN_VALUE;
        return outer.emit(null, this);
    }
}
