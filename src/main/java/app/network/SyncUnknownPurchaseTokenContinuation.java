/*
 * Keeps the paused state of ApiRepository.syncUnknownPurchaseToken, saving one int and two object
 * locals together with the label and latest result.
 */
package app.network;

public final class SyncUnknownPurchaseTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int savedInt0;
    Object savedValue0;
    Object savedValue1;
    int label;
    Object result;
    final /* synthetic */ ApiRepository repository;

    public SyncUnknownPurchaseTokenContinuation(ApiRepository apiRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so the method continues from label and reads its saved int
        // and values.
        this.label |= Integer.MIN_VALUE;
        return this.repository.syncUnknownPurchaseToken(null, null, this);
    }
}
