/*
 * Continuation for VoiceRecordingViewModel.awaitRotationRecovery. Its saved fields and its label
 * carry that function's state across suspensions, and invokeSuspend re-enters the function with
 * this object.
 */
package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResumeContinuation extends ContinuationImpl {
    int savedInt0;
    int savedInt1;
    int savedInt2;
    long savedLong0;
    Object savedObject0;
    final VoiceRecordingViewModel viewModel;
    int label;
    Object result;

    public SuspendResumeContinuation(VoiceRecordingViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this entry as a resumption of the existing
        // continuation.
        this.label |= 0x80000000;
        return VoiceRecordingViewModel.awaitRotationRecovery(this.viewModel, this);
    }
}
