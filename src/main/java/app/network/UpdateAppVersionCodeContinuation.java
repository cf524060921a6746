/*
 * Keeps the paused state of ApiRepository.updateAppVersionCode: one saved int, the state label and
 * the latest result.
 */
package app.network;

public final class UpdateAppVersionCodeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int savedInt0;
    int label;
    Object result;
    final /* synthetic */ ApiRepository repository;

    public UpdateAppVersionCodeContinuation(ApiRepository apiRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so the method continues from label and restores its int
        // from savedInt0.
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateAppVersionCode(0, this);
    }
}
