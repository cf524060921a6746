package app.voice

import android.content.Context
import com.syrono.ai.keyboard.R
import timber.log.Timber
import java.lang.ref.WeakReference

internal class HeldTranscriptLambda(
    private val heldScreen: String?,
    private val heldFor: VoiceField,
    private val viewModel: VoiceRecordingViewModel,
    private val epochAtSend: Int,
    private val text: String,
    private val context: Context,
    private val sentAtMs: Long,
    private val screenNow: String?,
    private val onResult: (String) -> Unit,
    private val heldUi: () -> Unit,
) : suspend () -> Boolean  {

    override suspend operator fun invoke(): Boolean {
        // Without a held screen, the input counts as having stayed in the held
        // field only when the package allows that proof, the session epoch is
        // unchanged since sending, and the bound field is still the held one.
        val inputStayedInHeldField = if (heldScreen == null) {
            val target = heldFor
            val binding = VoiceSession.inputBinding
            val boundField = binding?.field
            val epochChanged = viewModel.sessionEpoch != epochAtSend
            val stayedProof = VoiceClipUtils.isStayedProofPackage(target.packageName)

            stayedProof && !epochChanged &&
                boundField != null && boundField.inputType != 0 &&
                boundField.isSameField(target)
        } else false

        if (text.isBlank()) {
            Timber.tag("VoiceLifecycle")
            Timber.i("held transcript came back empty: nothing to keep")
        } else if (heldFor.isPasswordType) {
            // A transcript never goes into a secret input.
            reportHeldTranscriptLost("secret_field")
            showMessage(R.string.voice_dictation_discarded_private)
            if (VoiceRecordingViewModel.isKeyboardWindowShown()) resumeHeldTranscriptIfReady(context)
        } else if (heldScreen == null && !inputStayedInHeldField) {
            // Nothing can prove the field is back: hand the transcript over as
            // "unidentified" instead of typing it in.
            deliverHeldTranscript(context, text, "unidentified", heldFor)
            if (VoiceRecordingViewModel.isKeyboardWindowShown()) resumeHeldTranscriptIfReady(context)
        } else {
            // Insert only when the held field is bound again, its input view
            // started after the request was sent, and the screen matches.
            val target = heldFor
            val currentField = viewModel.resolveRecordingField(context)
            val viewStarted = VoiceRecordingViewModel.inputViewStarted
            val proved = !target.isPasswordType &&
                (currentField == target || (inputStayedInHeldField && currentField != null && currentField.isSameField(target))) &&
                viewStarted != null &&
                (viewStarted.field == target || (inputStayedInHeldField && viewStarted.field.isSameField(target))) &&
                viewStarted.atMs >= sentAtMs &&
                screenNow == heldScreen
            if (proved) {
                Timber.tag("VoiceLifecycle")
                Timber.i("field of ${heldFor.packageName} is back: inserting")
                reportHeldTranscriptDelivered(heldScreen, "landing")
                onResult(text)
                return true
            }
            // Not proven yet: hold the transcript until its field is back.
            val applicationContext = context.applicationContext
            VoiceSession.holdContext = WeakReference(applicationContext)
            setHeldTranscript(
                HeldTranscript(
                    heldFor,
                    text,
                    System.currentTimeMillis(),
                    heldScreen,
                    if (inputStayedInHeldField) viewModel.sessionEpoch else null,
                    VoiceSession.inputUnbinds,
                    !viewModel.isUiShown,
                )
            )
            Timber.tag("VoiceLifecycle")
            Timber.i(
                "transcript held for ${heldFor.packageName} until its field is back" +
                    if (inputStayedInHeldField) " (no chat read: input stayed on its field)" else ""
            )
        }
        heldUi()
        return false
    }
}
