/*
 * Compose content callback that renders voiceTypingBar for its language picker state and view
 * model. Both variants make the same call, and the flags constructor argument is not kept.
 */
package app.voice;

public final class RecorderLambda implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ int variant;
    public final /* synthetic */ LanguagePickerState pickerState;
    public final /* synthetic */ VoiceRecordingViewModel viewModel;

    /**
     * variant only picks an invoke branch, and both branches behave alike.
     */
    public /* synthetic */ RecorderLambda(LanguagePickerState languagePickerState, VoiceRecordingViewModel voiceRecordingViewModel, int flags, int variant) {
        this.variant = variant;
        this.pickerState = languagePickerState;
        this.viewModel = voiceRecordingViewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                j0.k composer = (j0.k) composerArg;
                ((Number) changedArg).intValue();
                // The incoming changed value is read and dropped; F(1) is passed whatever the
                // caller supplied.
                VoiceBarComposables.voiceTypingBar(this.pickerState, this.viewModel, composer, j0.b_2.F(1));
                return kotlin.Unit.INSTANCE;
            default:
                j0.k composer2 = (j0.k) composerArg;
                ((Number) changedArg).intValue();
                VoiceBarComposables.voiceTypingBar(this.pickerState, this.viewModel, composer2, j0.b_2.F(1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
