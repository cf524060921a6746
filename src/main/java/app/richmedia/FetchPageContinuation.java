/*
 * Keeps the suspended state of RichMediaRepository.searchMedia and resumes it by calling
 * searchMedia again with itself.
 */
package app.richmedia;

public final class FetchPageContinuation extends Pb.c_2 {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    final RichMediaRepository this$0;
    Object result;

    public FetchPageContinuation(RichMediaRepository richMediaRepository, Pb.c_2 continuation) {
        super(continuation);
        this.this$0 = richMediaRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objSearchMedia = this.this$0.searchMedia(null, null, 0, this);
        // The Ob.a_2.COROUTINE_SUSPENDED value is returned unchanged; any other result from
        // searchMedia is wrapped in a new Jb.n_2 before it goes back.
        return objSearchMedia == Ob.a_2.COROUTINE_SUSPENDED ? objSearchMedia : new Jb.n_2(objSearchMedia);
    }
}
