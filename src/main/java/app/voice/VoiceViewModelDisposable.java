/*
 * Compose disposable result that calls the view model's cleanup when the effect is disposed, that
 * is, when it leaves composition or its keys change.
 */
package app.voice;

public final class VoiceViewModelDisposable implements androidx.compose.runtime.DisposableEffectResult {
    public final /* synthetic */ VoiceRecordingViewModel viewModel;

    public /* synthetic */ VoiceViewModelDisposable(VoiceRecordingViewModel voiceRecordingViewModel) {
        this.viewModel = voiceRecordingViewModel;
    }

    @Override
    public final void dispose() {
        this.viewModel.cleanup();
    }
}
