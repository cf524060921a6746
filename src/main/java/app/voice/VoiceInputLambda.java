/*
 * Callback that hands its view model and controller lazy to switchToTextMode; every variant makes
 * the same call.
 */
package app.voice;

public final class VoiceInputLambda implements kotlin.jvm.functions.Function0 {
    public final /* synthetic */ int variant;
    public final /* synthetic */ VoiceRecordingViewModel viewModel;
    public final /* synthetic */ Jb.h_2 controllerLazy;

    /**
     * VoiceActionLambda's resend passes a variant 0 instance as the third argument of
     * resendKeptRecording.
     */
    public /* synthetic */ VoiceInputLambda(VoiceRecordingViewModel voiceRecordingViewModel, Jb.h_2 lazy, int variant) {
        this.variant = variant;
        this.viewModel = voiceRecordingViewModel;
        this.controllerLazy = lazy;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                VoiceBarComposables.switchToTextMode(this.viewModel, this.controllerLazy);
                return kotlin.Unit.INSTANCE;
            default:
                VoiceBarComposables.switchToTextMode(this.viewModel, this.controllerLazy);
                return kotlin.Unit.INSTANCE;
        }
    }
}
