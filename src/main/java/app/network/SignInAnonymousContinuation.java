/*
 * Keeps the paused state of ApiRepository.signInAnonymous: one saved local, the state label and
 * the latest result.
 */
package app.network;

public final class SignInAnonymousContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedValue0;
    int label;
    Object result;
    final /* synthetic */ ApiRepository repository;

    public SignInAnonymousContinuation(ApiRepository apiRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so signInAnonymous reuses this object and continues from
        // label.
        this.label |= Integer.MIN_VALUE;
        return this.repository.signInAnonymous(this);
    }
}
