package app.network;

public final class VerifyEmailAddressContinuation extends Pb.c_2 {
    Object savedValue0;
    Object savedValue1;
    int label;
    Object result;
    final /* synthetic */ ApiRepository repository;

    public VerifyEmailAddressContinuation(ApiRepository apiRepository, Pb.c_2 continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so verifyEmailAddress continues from label with its two
        // saved values.
        this.label |= Integer.MIN_VALUE;
        return this.repository.verifyEmailAddress(null, null, this);
    }
}
