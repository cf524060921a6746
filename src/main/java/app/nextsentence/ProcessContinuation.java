/*
 * Resume frame for NextSentenceSuggester.evaluateChip, with one int slot and three reference slots
 * kept across a suspension.
 */
package app.nextsentence;

public final class ProcessContinuation extends Pb.Continuation2 {
    int savedInt;
    Object savedRef0;
    Object savedRef1;
    Object savedRef2;
    Object result;
    int label;
    final NextSentenceSuggester outer;

    public ProcessContinuation(NextSentenceSuggester suggester, Pb.Continuation2 continuation2) {
        super(continuation2);
        this.outer = suggester;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Records the resumed value and sets label's sign bit, then re-enters evaluateChip with
        // this frame and null for the other two arguments.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return NextSentenceSuggester.evaluateChip(this.outer, null, null, this);
    }
}
