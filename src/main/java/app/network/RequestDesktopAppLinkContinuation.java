/*
 * Keeps the paused state of ApiRepository.requestDesktopAppLink: three saved locals, the state
 * label and the latest result, and restarts that method once the awaited step completes.
 */
package app.network;

public final class RequestDesktopAppLinkContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedValue0;
    Object savedValue1;
    Object savedValue2;
    int label;
    Object result;
    final /* synthetic */ ApiRepository repository;

    public RequestDesktopAppLinkContinuation(ApiRepository apiRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit makes the repository reuse this object and jump to label instead of
        // starting over.
        this.label |= Integer.MIN_VALUE;
        return this.repository.requestDesktopAppLink(null, null, null, this);
    }
}
