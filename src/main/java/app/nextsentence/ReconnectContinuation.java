/*
 * Resume frame for CallGate.runGuarded, holding two ints, a long and two references across a
 * suspension.
 */
package app.nextsentence;

public final class ReconnectContinuation extends Pb.Continuation2 {
    int savedInt0;
    int savedInt1;
    long savedLong;
    Object savedRef0;
    Object savedRef1;
    Object result;
    int label;
    final CallGate outer;

    public ReconnectContinuation(CallGate callGate, Pb.Continuation2 continuation2) {
        super(continuation2);
        this.outer = callGate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value, sets label's sign bit and calls runGuarded on the owning
        // CallGate with 0L, null and this frame.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.runGuarded(0L, null, this);
    }
}
