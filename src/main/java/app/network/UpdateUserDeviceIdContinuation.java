/*
 * Keeps the paused state of ApiRepository.updateUserDeviceId: one saved local, the state label and
 * the latest result.
 */
package app.network;

public final class UpdateUserDeviceIdContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedValue0;
    int label;
    Object result;
    final /* synthetic */ ApiRepository repository;

    public UpdateUserDeviceIdContinuation(ApiRepository apiRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // With the sign bit set, updateUserDeviceId reuses this object and resumes at label.
        this.label |= Integer.MIN_VALUE;
        return this.repository.updateUserDeviceId(null, this);
    }
}
