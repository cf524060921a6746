package app.voice

import timber.log.Timber

import android.content.Context

/**
 * A spoken transcript's way onward once it comes back: it is typed into
 * the field only while the field it was recorded for is still the
 * focused one. Otherwise it goes to the **clipboard**.
 *
 * The transcript counts as off its field when
 * - another field (or none) is focused now (`other_field`),
 * - both screens are known and differ (`other_chat`),
 * - the visual epoch changed since recording started, one of the screens
 *   is unknown and the field's package is not a single-document one
 *   ([VoiceClipUtils.isSingleDocumentPackage]) (`unidentified`).
 */
internal class TranscriptDelivery(
    private val targetField: VoiceField,
    private val sentScreen: String?,
    private val voiceService: VoiceRecordingViewModel,
    private val context: Context,
    private val screenNow: String?,
    private val epochAtSend: Int,
    private val onResult: (String) -> Unit,
    private val text: String,
    private val heldUi: () -> Unit,
) {
    /**
     * Places a returning [text]: handed to [onResult] when [targetField]
     * is still the focused field, otherwise copied to the clipboard and
     * [heldUi] is run. Returns whether it was handed on for insertion.
     */
    fun run(): Boolean {
        val viewModel = voiceService
        val focusedNow = viewModel.resolveRecordingField(context)
        // A changed epoch means the keyboard was shown anew since the
        // recording started.
        val epochNow = viewModel.inputEpoch
        // Only the unidentified branch reads this.
        val epochChanged = epochNow != epochAtSend
        val offTargetReason = when {
            // The first matching reason wins, so a changed field is reported as other_field even
            // when the screen also changed.
            focusedNow == null || !focusedNow.isSameField(targetField) -> "other_field"
            sentScreen != null && screenNow != null && screenNow != sentScreen -> "other_chat"
            // An unknown screen counts against the transcript only after an epoch change, and
            // never for a single-document package.
            epochChanged && (sentScreen == null || screenNow == null) &&
                !VoiceClipUtils.isSingleDocumentPackage(targetField.packageName) -> "unidentified"
            else -> null
        }
        return if (offTargetReason == null) {
            // Still on the field it was recorded for.
            Timber.tag("VoiceLifecycle")
            Timber.i("transcript landed on its field: inserting")
            onResult(text)
            true
        } else {
            // Off target: the clipboard keeps the transcript.
            Timber.tag("VoiceLifecycle")
            Timber.w("transcript landed off its field ($offTargetReason): to the clipboard")
            // A blank transcript is not copied, yet heldUi still runs and false is returned.
            if (text.isBlank()) {
                Timber.tag("VoiceLifecycle")
                Timber.i("transcript came back empty: nothing to keep")
            } else {
                deliverHeldTranscript(
                    context = context,
                    text = text,
                    reason = offTargetReason,
                    from = targetField,
                )
                // Only while the keyboard window is shown.
                if (VoiceRecordingViewModel.isKeyboardWindowShown()) {
                    resumeHeldTranscriptIfReady(context)
                }
            }
            // This runs for every off-target transcript, blank or not.
            heldUi()
            false
        }
    }
}
