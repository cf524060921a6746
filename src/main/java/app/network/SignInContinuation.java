/*
 * Keeps the paused state of ApiRepository.signIn, which saves five locals along with the state
 * label and the latest result between suspensions.
 */
package app.network;

public final class SignInContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedValue0;
    Object savedValue1;
    Object savedValue2;
    Object savedValue3;
    Object savedValue4;
    int label;
    Object result;
    final /* synthetic */ ApiRepository repository;

    public SignInContinuation(ApiRepository apiRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells signIn to reuse this object and resume at label rather than
        // begin anew.
        this.label |= Integer.MIN_VALUE;
        return this.repository.signIn(null, null, this);
    }
}
