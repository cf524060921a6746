/*
 * Holds a saved long, two objects and a label for TextHeuristics.awaitWithTimeout. On resume it
 * records the result and calls that method again with itself.
 */
package editor;

public final class DelayContinuation extends suspending.Continuation2 {
    long savedLong;
    Object savedObject0;
    Object savedObject1;
    int label;
    Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= 0x80000000;
        return TextHeuristics.awaitWithTimeout(0L, null, this);
    }

    public DelayContinuation(continuation.Continuation2 continuation2) {
        super(continuation2);
    }
}
