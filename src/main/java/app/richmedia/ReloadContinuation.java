/*
 * Keeps the suspended state of RichMediaRepository.fetchCategories, with three object slots, the
 * label and the resumed result.
 */
package app.richmedia;

public final class ReloadContinuation extends Pb.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    final RichMediaRepository this$0;
    Object result;

    public ReloadContinuation(RichMediaRepository richMediaRepository, Pb.c_2 continuation) {
        super(continuation);
        this.this$0 = richMediaRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets only the top bit of label before fetchCategories is
        // re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchCategories(null, this);
    }
}
