/*
 * Keeps the paused state of ApiRepository.submitFeedback: two saved locals, the state label and
 * the latest result.
 */
package app.network;

public final class SubmitFeedbackContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedValue0;
    Object savedValue1;
    int label;
    Object result;
    final /* synthetic */ ApiRepository repository;

    public SubmitFeedbackContinuation(ApiRepository apiRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so submitFeedback continues from label using this object's
        // saved fields.
        this.label |= Integer.MIN_VALUE;
        return this.repository.submitFeedback(null, this);
    }
}
