/*
 * Runs one transcription upload inside the caller's coroutine scope. It packs the state captured
 * at send time into a TranscriptDelivery2 and passes it to the view model's transcribeAndDeliver,
 * which hands it the transcript. The seq number ties any recorded failure and the final cleanup to
 * this upload.
 */
package app.voice

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException

/**
 * Transcribes a recording and hands the transcript to [TranscriptDelivery2]. A failure that is not a
 * cancellation is recorded for [seq] and reported through [onError] while the scope is still active;
 * the upload is cleared in every case.
 */
class TranscriptRequest(
    private val viewModel: VoiceRecordingViewModel,
    private val context: Context,
    private val language: String?,
    private val replacing: Boolean,
    private val durationSec: Long?,
    private val retryOf: KeptClip?,
    private val liveAtSend: Boolean,
    private val seq: Int,
    private val onError: (Throwable) -> Unit,
    private val targetScreen: String?,
    private val screenRead: Deferred<String?>?,
    private val keyboardUi: Boolean,
    private val target: String?,
    private val hold: VoiceField?,
    private val targetField: VoiceField?,
    private val sentOrientation: Int,
    private val sentAtMs: Long,
    private val rotatedWhileRecording: Boolean,
    private val screen: String?,
    private val origin: RecordingOrigin?,
    private val onResult: (String) -> Unit,
    private val heldUi: () -> Unit,
    private val epochAtSend: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The delivery is built fresh for each call, so it checks the app, field and screen
            // state as they are when the transcript arrives.
            val deliver = TranscriptDelivery2(targetScreen, screenRead, viewModel, context, keyboardUi, target, hold, targetField, sentOrientation, sentAtMs, rotatedWhileRecording, screen, origin, onResult, heldUi, epochAtSend)
            viewModel.transcribeAndDeliver(context, language, replacing, durationSec, retryOf, liveAtSend, deliver)
        } catch (e: Exception) {
            // A cancellation, or any failure after the scope stopped being active, is neither
            // recorded nor passed to onError.
            if (e !is CancellationException && scope.isActive) {
                // The error is stored with seq, so it stays linked to the upload that raised it.
                viewModel.failedUpload = seq to e
                onError(e)
            }
        } finally {
            // This runs on success, on failure and on cancellation. Passing seq lets the view
            // model tell this upload apart from a newer one.
            viewModel.clearUploadIfCurrent(seq)
        }
    }
}
