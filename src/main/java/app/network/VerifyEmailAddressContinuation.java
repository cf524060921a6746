package app.network;

public final class VerifyEmailAddressContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedValue0;
    Object savedValue1;
    int label;
    Object result;
    final /* synthetic */ ApiRepository repository;

    public VerifyEmailAddressContinuation(ApiRepository apiRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so sendVerificationEmail continues from label with its two
        // saved values.
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendVerificationEmail(null, null, this);
    }
}
