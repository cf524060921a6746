package app.voice

import timber.log.Timber

import android.content.Context
import android.content.res.Resources
import app.analytics2.AnalyticsFacade
import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Delivers a finished transcript: into its field, to a held field, or to the clipboard when the
 * input moved to another app while the recording was being transcribed.
 */
class TranscriptDelivery2(
    private val targetScreen: String?,
    private val screenRead: Deferred<String?>?,
    private val viewModel: VoiceRecordingViewModel,
    private val context: Context,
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
) : suspend (String) -> Boolean {
    /**
     * Returns false only when the transcript goes to the clipboard; every other path returns the
     * upload's result, or true when inserted directly.
     */
    override suspend fun invoke(text: String): Boolean {
        // A screen read still in progress gets at most 300 ms.
        val deliveryScreen = targetScreen ?: screenRead?.let { read -> withTimeoutOrNull(300L) { read.await() } }
        // A null package never counts as a move, because movedAway requires a non-null package.
        val currentPackage = viewModel.resolveRecordingPackage(context)
        // app moved only while a keyboard is open and the input is now in another package
        val movedAway = keyboardUi && target != null && currentPackage != null && currentPackage != target
        // A move into this app's own package or a system package is not treated as leaving. The
        // transcript returns to the target field instead of going to the clipboard.
        val systemMove = movedAway && currentPackage != null && VoiceClipUtils.isSameOrSystemPackage(currentPackage, context.packageName)
        // Keyboard hidden with the field unbound: the recorded field binding can't be trusted.
        val screenOffStale = if (hold == null && !movedAway && keyboardUi) {
            val keyboardShown = VoiceRecordingViewModel.isKeyboardWindowShown()
            val orientationChanged = Resources.getSystem().configuration.orientation != sentOrientation
            val inputBinding = VoiceSession.inputBinding
            val screenOff = viewModel.isScreenOff
            // A screen-off report alone marks the binding stale. Otherwise staleness needs the
            // keyboard window hidden plus a rotation or a changed binding.
            targetField != null && (
                screenOff || !keyboardShown && (
                    orientationChanged || rotatedWhileRecording ||
                        // the field was dismissed, or another field bound after the upload was sent
                        inputBinding != null && (
                            inputBinding.field == null ||
                                inputBinding.atMs >= sentAtMs && inputBinding.field != targetField
                            )
                    )
                )
        } else {
            // Skipped when a hold exists, when the input moved away, or without keyboard UI.
            false
        }
        if (screenOffStale) {
            Timber.tag("VoiceLifecycle")
            Timber.i("transcript landed with the keyboard hidden and its field unbound: holding it")
        }
        // A hold is always returned to. Without one, the target field is used only after a system
        // move or a stale binding.
        val returnedTo =
            if (hold == null) targetField?.takeIf { systemMove || screenOffStale }
            else hold
        // A hold keeps the screen recorded with it rather than the one read for this delivery.
        val declaredScreen = (if (hold != null) screen else deliveryScreen)
        // field whose transcript goes to the clipboard because the input moved to another app
        val staleDelivery = if (movedAway && !systemMove) hold ?: targetField else null

        // A move to a non-system app with neither a hold nor a target field leaves staleDelivery
        // null. That case falls into the drop branch below.
        if (staleDelivery == null) {
            if (movedAway && returnedTo == null) {
                Timber.tag("VoiceLifecycle")
                Timber.w("input moved from $target to $currentPackage: dropping transcript")
                AnalyticsFacade.trackEvent(
                    "whisper_transcript_dropped_app_changed",
                    props = mapOf("from" to (target ?: ""), "to" to (currentPackage ?: "")),
                )
                return viewModel.runRecordingUpload(NoFieldChecker(text))
            }
            // Window text is read only when a screen was declared, so a null declaredScreen always
            // passes null text.
            if (returnedTo != null) {
                val heldText =
                    (if (declaredScreen != null) AccessibilityService.getWindowTextForPackage(returnedTo.packageName) else null)
                return viewModel.runRecordingUpload(HeldTranscriptLambda(declaredScreen, returnedTo, viewModel, epochAtSend, text, context, sentAtMs, heldText, onResult, heldUi))
            }
            // Order matters: a held or returned field wins over the origin, and the origin wins
            // over the target field.
            if (origin != null && keyboardUi) {
                // the source field's window text is read only when its screen was declared
                val originText =
                    (if (origin.screen != null) origin.packageName?.let { AccessibilityService.getWindowTextForPackage(it) } else null)
                return viewModel.runRecordingUpload(RetryDeliveryLambda(viewModel, context, origin, originText, epochAtSend, onResult, text, heldUi))
            }
            if (keyboardUi && targetField != null) {
                val targetFieldText =
                    (if (deliveryScreen != null) AccessibilityService.getWindowTextForPackage(targetField.packageName) else null)
                return viewModel.runRecordingUpload(TranscriptDelivery(targetField, deliveryScreen, viewModel, context, targetFieldText, epochAtSend, onResult, text, heldUi))
            }
            // Keyboard UI with no field to bind to still goes through an upload.
            if (keyboardUi) {
                return viewModel.runRecordingUpload(UnfieldedTranscriptDelivery(onResult, text))
            }
            // Without keyboard UI the text is inserted at once, with no upload run.
            Timber.tag("VoiceLifecycle"); Timber.i("transcript landed on its field: inserting")
            onResult(text); return true
        }
        Timber.tag("VoiceLifecycle")
        Timber.w("input moved from $target to $currentPackage: transcript to the clipboard")
        // a resumed hold is not counted again
        if (hold == null) {
            AnalyticsFacade.trackEvent(
                name = "whisper_transcript_kept_app_changed",
                props = mapOf("from" to (target ?: ""), "to" to (currentPackage ?: "")),
            )
        }
        // The upload's result is ignored here; this path always reports false.
        viewModel.runRecordingUpload(InputMovedLogger(text, context, staleDelivery, heldUi))
        return false
    }
}
