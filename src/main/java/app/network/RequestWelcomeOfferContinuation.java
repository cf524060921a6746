/*
 * Keeps the paused state of ApiRepository.requestWelcomeOffer; it saves no locals, only the state
 * label and the latest result.
 */
package app.network;

public final class RequestWelcomeOfferContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    Object result;
    final /* synthetic */ ApiRepository repository;

    public RequestWelcomeOfferContinuation(ApiRepository apiRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this call as a resume, so the method continues from label with this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.repository.requestWelcomeOffer(this);
    }
}
