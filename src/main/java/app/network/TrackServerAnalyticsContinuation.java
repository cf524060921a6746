/*
 * Keeps the paused state of ApiRepository.trackServerAnalytics: one saved local, the state label
 * and the latest result.
 */
package app.network;

public final class TrackServerAnalyticsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedValue0;
    int label;
    Object result;
    final /* synthetic */ ApiRepository repository;

    public TrackServerAnalyticsContinuation(ApiRepository apiRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this call as a resume, so the method continues from label.
        this.label |= Integer.MIN_VALUE;
        return this.repository.trackServerAnalytics(null, this);
    }
}
