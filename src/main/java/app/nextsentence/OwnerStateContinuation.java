/*
 * Resume frame for NextSentenceSuggester.fetchSuggestion, holding a long, a reference, a result
 * and a label across a suspension.
 */
package app.nextsentence;

public final class OwnerStateContinuation extends Pb.Continuation2 {
    long savedLong;
    Object savedRef;
    Object result;
    int label;
    final NextSentenceSuggester outer;

    public OwnerStateContinuation(NextSentenceSuggester suggester, Pb.Continuation2 continuation2) {
        super(continuation2);
        this.outer = suggester;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Records the resumed value and sets label's sign bit, then re-enters fetchSuggestion with
        // this frame, null and 0L.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return NextSentenceSuggester.fetchSuggestion(this.outer, null, 0L, this);
    }
}
