package app.voice

import timber.log.Timber

import android.content.Context
import java.util.Locale

internal class RetryDeliveryLambda(
    private val viewModel: VoiceRecordingViewModel,
    private val context: Context,
    private val origin: RecordingOrigin,
    private val screenNow: String?,
    private val epochAtSend: Int,
    private val onResult: (String) -> Unit,
    private val text: String,
    private val heldUi: () -> Unit,
) : suspend () -> Boolean  {

    override suspend operator fun invoke(): Boolean {
        // Delivery depends on where the input is now; a kept clip's trust only
        // counts while the session epoch is unchanged.
        val currentField = viewModel.resolveRecordingField(context)
        val currentTimeMillis = System.currentTimeMillis()
        val trust = viewModel.getUploadRetryTrust.get() as KeptClipTrust?
        val stayed = trust?.isStayed() == true
        val epochChanged = viewModel.sessionEpoch != epochAtSend
        val status = VoiceClipUtils.resolveSavedClipDelivery(origin, currentField, currentTimeMillis, screenNow, trustedIdlePause = if (!epochChanged && stayed) {
            true
        } else false)
        if (status == FieldStatus.DELIVER) {
            Timber.tag("VoiceLifecycle")
            Timber.i("re-sent dictation landed on its field: inserting")
            onResult(text)
            return true
        }
        Timber.tag("VoiceLifecycle")
        Timber.w("re-sent dictation not typed in ($status): to the clipboard")
        // Prefer the field the dictation started in; otherwise fall back to the
        // live field.
        var target = origin.field
        if (target == null) {
            target = currentField?.withKeyboardIncognito(viewModel.isVoiceFlagEnabled(context))
        }
        if (text.isBlank()) {
            Timber.tag("VoiceLifecycle")
            Timber.i("re-sent dictation came back empty: nothing to keep")
        } else if (target != null) {
            val statusName = status.name.lowercase(Locale.ROOT)
            deliverHeldTranscript(context, text, "retry_$statusName", target)
            if (VoiceRecordingViewModel.isKeyboardWindowShown()) resumeHeldTranscriptIfReady(context)
        } else {
            // No field to keep the transcript for.
            reportHeldTranscriptLost("retry_no_field")
        }
        heldUi()
        return false
    }
}
