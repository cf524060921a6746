/*
 * Keeps the paused state of ApiRepository.updateUserRegion: one saved local, the state label and
 * the latest result.
 */
package app.network;

public final class UpdateUserRegionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedValue0;
    int label;
    Object result;
    final /* synthetic */ ApiRepository repository;

    public UpdateUserRegionContinuation(ApiRepository apiRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells updateUserRegion to continue from label rather than start
        // again.
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateUserRegion(null, this);
    }
}
