/*
 * Keeps the paused state of ApiRepository.requestChromeWebStoreLink: two saved locals, the state
 * label and the latest result, and restarts that method when the awaited step completes.
 */
package app.network;

public final class RequestChromeWebStoreLinkContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedValue0;
    Object savedValue1;
    int label;
    Object result;
    final /* synthetic */ ApiRepository repository;

    public RequestChromeWebStoreLinkContinuation(ApiRepository apiRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so the method reuses this object and continues from label.
        this.label |= Integer.MIN_VALUE;
        return this.repository.requestChromeWebStoreLink(null, null, this);
    }
}
