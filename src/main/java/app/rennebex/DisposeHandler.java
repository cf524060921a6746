/*
 * Runs when the composition is disposed. It reads the recording flag from the view model and a
 * starting flag from a Compose MutableState, then may call the cancel action held in voiceState.
 */
package app.rennebex;

import app.voice.VoiceRecordingViewModel;

/** Stops an active or pending voice request when the screen leaves composition. */
public final class DisposeHandler implements androidx.compose.runtime.DisposableEffectResult {
    final VoiceRecordingViewModel viewModel;
    final VoiceScreenState voiceState;
    final androidx.compose.runtime.MutableState startingDelegate;

    public DisposeHandler(VoiceRecordingViewModel viewModel, VoiceScreenState voiceState, androidx.compose.runtime.MutableState startingDelegate) {
        this.viewModel = viewModel;
        this.voiceState = voiceState;
        this.startingDelegate = startingDelegate;
    }

    @Override
    public final void dispose() {
        // The state value is cast to Boolean, so it must hold a non-null Boolean. Cancelling is
        // skipped only when both flags are false: for example, recording false and starting true
        // still cancels.
        if (!viewModel.isRecording() && !((Boolean) startingDelegate.getValue()).booleanValue()) {
            return;
        }
        voiceState.getCancelVoice().invoke();
    }
}
