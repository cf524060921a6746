/*
 * Keeps the paused state of ApiRepository.verifyPurchase, which saves five locals between
 * suspensions along with the state label and the latest result.
 */
package app.network;

public final class VerifyPurchaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedValue0;
    Object savedValue1;
    Object savedValue2;
    Object savedValue3;
    Object savedValue4;
    int label;
    Object result;
    final /* synthetic */ ApiRepository repository;

    public VerifyPurchaseContinuation(ApiRepository apiRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit makes verifyPurchase reuse this object and resume at label, reading
        // its five saved values instead of starting with fresh arguments.
        this.label |= Integer.MIN_VALUE;
        return this.repository.verifyPurchase(null, null, null, null, null, this);
    }
}
