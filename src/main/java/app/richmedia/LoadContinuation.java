/*
 * Keeps the suspended state of RichMediaRepository.executeRequest and resumes it by calling
 * executeRequest again with itself.
 */
package app.richmedia;

public final class LoadContinuation extends Pb.c_2 {
    Object L$0;
    Object L$1;
    int label;
    final RichMediaRepository this$0;
    Object result;

    public LoadContinuation(RichMediaRepository richMediaRepository, Pb.c_2 continuation) {
        super(continuation);
        this.this$0 = richMediaRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objExecuteRequest = this.this$0.executeRequest(null, null, this);
        // The Ob.a_2.COROUTINE_SUSPENDED value is returned unchanged; any other result is wrapped
        // in a new Jb.n_2.
        return objExecuteRequest == Ob.a_2.COROUTINE_SUSPENDED ? objExecuteRequest : new Jb.n_2(objExecuteRequest);
    }
}
