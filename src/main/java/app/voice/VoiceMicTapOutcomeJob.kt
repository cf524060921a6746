/*
 * Settles a mic tap that had to wait for someone else's upload. It runs once the loading has
 * finished. It clears the waiting flag, looks for a failure of that exact upload, and picks an
 * outcome. A tap that waited records on "recorded", shows the error on "earlier_failed", and
 * otherwise only tracks the outcome. Without a waiting tap, an error is shown, or the keyboard
 * drops back to text mode.
 */
package app.voice

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.keyboard.KeyInputController
import overlay.ImeSubtypeType
import overlay.InputMode
import app.prefs.PrefsDelegate
import kotlinx.coroutines.CoroutineScope

internal class VoiceMicTapOutcomeJob(
    private val isLoading: Boolean,
    private val voiceInputViewmodel: VoiceRecordingViewModel,
    private val tappedOverUpload: Int?,
    private val showingOthersUpload: MutableState<Boolean>,
    private val othersUploadSeq: Int,
    private val keyboardManager: Lazy<KeyInputController>,
    private val context: Context,
    private val prefs: PrefsDelegate,
    private val errorType: MutableState<*>,
    private val isError: MutableState<*>,
    private val editorInstance: Lazy<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (isLoading) return
        if (!showingOthersUpload.value) return
        // Cleared first so a later run does not act on the same wait again.
        showingOthersUpload.value = false
        val failedUpload = voiceInputViewmodel.failedUpload
        // Only a failure of the upload this tap waited for counts.
        val earlierError: Exception? =
            if (failedUpload == null || failedUpload.first != othersUploadSeq) null else failedUpload.second

        if (tappedOverUpload != null) {
            // The first matching case wins. Leaving common mode or the voice subtype gives "left"
            // before a retry bar, a live recording or an error is considered.
            val outcome = if (
                (keyboardManager.value
                    .getActiveState().mode != InputMode.COMMON) || (keyboardManager.value
                    .activeSubState != ImeSubtypeType.VOICE)
            ) {
                "left"
            } else if (voiceInputViewmodel.hasKeptClipToRetry()) {
                "retry_bar"
            } else if (voiceInputViewmodel.isRecording()) {
                "already_recording"
            } else if (earlierError != null) {
                "earlier_failed"
            } else {
                "recorded"
            }

            AnalyticsFacade.trackEvent("voice_mic_tap_waited_for_upload", mapOf("outcome" to outcome))
            if (outcome == "recorded") {
                startWhisperTranscription(
                    context,
                    prefs,
                    keyboardManager,
                    voiceInputViewmodel
                )
                return
            }
            // For "left", "retry_bar" and "already_recording", nothing happens beyond the tracked
            // event.
            if ((outcome == "earlier_failed") && (earlierError != null)) {
                handleVoiceFailure(
                    errorType,
                    isError,
                    editorInstance,
                    prefs,
                    keyboardManager,
                    earlierError
                )
                return
            }
        } else if (!voiceInputViewmodel.hasKeptClipToRetry() && !voiceInputViewmodel.isRecording()) {
            if (earlierError != null) {
                handleVoiceFailure(
                    errorType,
                    isError,
                    editorInstance,
                    prefs,
                    keyboardManager,
                    earlierError
                )
                return
            }
            // No error: the keyboard returns to text mode.
            keyboardManager.value.getActiveState().mode = InputMode.TEXT
        }
    }
}
