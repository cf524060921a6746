/*
 * Keeps the paused state of ApiRepository.transcribeVoice, saving one boolean and four object
 * locals along with the label and latest result.
 */
package app.network;

public final class TranscribeVoiceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    boolean savedBoolean0;
    Object savedValue0;
    Object savedValue1;
    Object savedValue2;
    Object savedValue3;
    int label;
    Object result;
    final /* synthetic */ ApiRepository repository;

    public TranscribeVoiceContinuation(ApiRepository apiRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = apiRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells transcribeVoice to reuse this object and continue at label
        // with its saved boolean and values.
        this.label |= Integer.MIN_VALUE;
        return this.repository.transcribeVoice(null, null, this);
    }
}
