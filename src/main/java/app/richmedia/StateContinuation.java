/*
 * Keeps the suspended state of RichMediaRepository.loadRecentsIfNeeded and resumes it by calling
 * that method again with itself.
 */
package app.richmedia;

public final class StateContinuation extends Pb.c_2 {
    int I$0;
    int I$1;
    Object L$0;
    int label;
    final RichMediaRepository this$0;
    Object result;

    public StateContinuation(RichMediaRepository richMediaRepository, Pb.c_2 continuation) {
        super(continuation);
        this.this$0 = richMediaRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets only the top bit of label and keeps its low bits.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadRecentsIfNeeded(this);
    }
}
