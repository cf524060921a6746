/*
 * Keeps the suspended state of RichMediaRepository.loadMediaPage and resumes it by calling
 * loadMediaPage again with itself.
 */
package app.richmedia;

public final class LoadMediaPageContinuation extends Pb.c_2 {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    boolean Z$0;
    int label;
    final RichMediaRepository this$0;
    Object result;

    public LoadMediaPageContinuation(RichMediaRepository richMediaRepository, Pb.c_2 continuation) {
        super(continuation);
        this.this$0 = richMediaRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objLoadMediaPage = this.this$0.loadMediaPage(null, 0, this);
        // The Ob.a_2.COROUTINE_SUSPENDED value is returned unchanged; any other result from
        // loadMediaPage is wrapped in a new Jb.n_2 before it goes back.
        return objLoadMediaPage == Ob.a_2.COROUTINE_SUSPENDED ? objLoadMediaPage : new Jb.n_2(objLoadMediaPage);
    }
}
