/*
 * Saves a long, one object, a flag, the step label and the latest result while
 * HandwritingSession.fetchInputState is suspended, and re-enters it on resume.
 */
package app.handwriting;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PickContrastContinuation extends ContinuationImpl {
    long savedLong;
    Object savedObject0;
    boolean savedBoolean;
    int label;
    Object result;
    final HandwritingSession outer;

    public PickContrastContinuation(HandwritingSession handwritingSession, ContinuationImpl completion) {
        super(completion);
        this.outer = handwritingSession;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The top bit lets fetchInputState reuse this object as the resumed frame.
        this.label |= Integer.MIN_VALUE;
        return HandwritingSession.fetchInputState(outer, 0L, false, this);
    }
}
