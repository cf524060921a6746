/*
 * Handles a finished transcript as a (String) -> Unit callback. Both branches compute spacing with
 * transcriptSpacing and pass it to applyCleanResult. Then, if the view model reports the upload is
 * not taken by the UI, the spacing is checked against the stored preference value: when ready, the
 * backup-action flag is set; otherwise the handler switches to text mode. A non-zero branchId also
 * advances the shared try-out state between those two steps.
 */
package app.voice

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * Result callback shared by two call sites; [branchId] selects which behaviour applies.
 */
class ResultHandler(
    private val viewModel: VoiceRecordingViewModel,
    private val onResult: Lazy<Function1<String, Unit>?>,
    private val isOwnSurfaceOpen: MutableState<Boolean>,
    private val isTextMode: MutableState<Boolean>,
    private val context: Context,
    private val appContext: Context,
    private val uiHolder: app.prefs.PrefsDelegate,
    private val setShowBackupActionOnSuccess: MutableState<Boolean>,
    private val onFallback: Lazy<Function1<String, Unit>?>,
    private val branchId: Int // 0 selects the first branch, anything else the second
) : ((String) -> Unit) {
    override fun invoke(transcript: String) {
        if (branchId == 0) {
            val spacing = transcriptSpacing(transcript, app.tips.TryOutState.isSessionActive())
            applyCleanResult(onResult, isOwnSurfaceOpen, isTextMode, viewModel, context, appContext, transcript, spacing)
            // ready → set the backup flag; otherwise switch to text mode
            if (viewModel.isUploadNotTakenByUi()) {
                // The `!!` throws NullPointerException if the prefs delegate returns null, so a
                // missing preference aborts the rest of the handler.
                if (spacing.isReadyFor(prefsStore(uiHolder).delegate().get()!!.value)) {
                    setUiState(setShowBackupActionOnSuccess, true)
                } else {
                    switchToTextMode(viewModel, onFallback)
                }
            }
        } else {
            // Spacing is computed before the try-out state below is changed, so isSessionActive
            // reflects the state before this transcript updates it.
            val spacing = transcriptSpacing(transcript, app.tips.TryOutState.isSessionActive())
            applyCleanResult(onResult, isOwnSurfaceOpen, isTextMode, viewModel, context, appContext, transcript, spacing)
            // blank transcript during the try-out: the first time go back to the
            // voice step, a second time end it.
            if (transcript.isBlank()) {
                // Only the VOICE, LISTENING and SEND steps react to a blank transcript; any other
                // step leaves the try-out state as it is.
                if (app.tips.TryOutState.isSessionActive() &&
                    (app.tips.TryOutState.step == app.tips.ChipAction.VOICE ||
                        app.tips.TryOutState.step == app.tips.ChipAction.LISTENING ||
                        app.tips.TryOutState.step == app.tips.ChipAction.SEND)
                ) {
                    // heardNothing is never cleared here. A first blank sets it and returns to
                    // VOICE, and a second blank moves to DONE.
                    if (app.tips.TryOutState.heardNothing) app.tips.TryOutState.step = app.tips.ChipAction.DONE
                    else { app.tips.TryOutState.heardNothing = true; app.tips.TryOutState.step = app.tips.ChipAction.VOICE }
                }
            } else {
                // A non-blank transcript calls finishVoiceStep without checking whether a session
                // is active.
                app.tips.TryOutState.finishVoiceStep()
            }
            if (viewModel.isUploadNotTakenByUi()) {
                if (spacing.isReadyFor(prefsStore(uiHolder).delegate().get()!!.value)) {
                    setUiState(setShowBackupActionOnSuccess, true)
                } else {
                    switchToTextMode(viewModel, onFallback)
                }
            }
        }
    }
}
