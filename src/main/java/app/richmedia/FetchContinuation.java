/*
 * Keeps the suspended state of RichMediaInserter.insertRichMedia, with slots for three objects,
 * one boolean, the label and the resumed result.
 */
package app.richmedia;

public final class FetchContinuation extends Pb.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    boolean Z$0;
    int label;
    final RichMediaInserter this$0;
    Object result;

    public FetchContinuation(RichMediaInserter richMediaInserter,
            Pb.c_2 continuation) {
        super(continuation);
        this.this$0 = richMediaInserter;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets only the top bit of label and keeps its low bits,
        // before insertRichMedia is re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.insertRichMedia(null, null, null, false, this);
    }
}
