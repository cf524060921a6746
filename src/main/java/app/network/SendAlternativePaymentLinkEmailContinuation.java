/*
 * Keeps the paused state of ApiRepository.sendAlternativePaymentLinkEmail; no locals are saved,
 * only the label and the latest result.
 */
package app.network;

public final class SendAlternativePaymentLinkEmailContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    Object result;
    final /* synthetic */ ApiRepository repository;

    public SendAlternativePaymentLinkEmailContinuation(ApiRepository apiRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // With the sign bit set, the repository treats this call as a resume and carries on from
        // label.
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendAlternativePaymentLinkEmail(this);
    }
}
