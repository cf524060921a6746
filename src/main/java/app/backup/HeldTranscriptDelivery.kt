/*
 * Hands over a held voice transcript after a short pause, either committing it into the focused
 * field or passing it to deliverHeldTranscript. An optional screen value is read on the IO
 * dispatcher. The active editor info is then mapped to a VoiceField, and
 * VoiceClipUtils.resolveDelivery picks a FieldStatus from that field, the current time, the screen
 * value and whether the transcript matches the current epoch. Only DELIVER commits text through
 * the editor; any other outcome is passed on and followed by resumeHeldTranscriptIfReady.
 */
package app.backup

import app.log.Logger3
import app.voice.FieldStatus
import app.voice.HeldTranscript
import app.voice.VoiceBarComposables
import app.voice.VoiceClipUtils
import app.voice.VoiceField
import app.voice.deliverHeldTranscript
import app.voice.matchesCurrentEpoch
import app.voice.reportHeldTranscriptDelivered
import app.voice.reportHeldTranscriptLost
import app.voice.resumeHeldTranscriptIfReady
import app.voice.setHeldTranscript
import app.voice.takeLiveHeldTranscript
import com.syrono.ai.keyboard.FlorisImeService
import editor.EditorContentSelector
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.Locale

class HeldTranscriptDelivery(
    private val held: HeldTranscript,
    private val service: FlorisImeService,
    private val field: VoiceField
) {
    suspend operator fun invoke() {
        val screen = try {
            delay(300L)
            // The screen lookup runs only when the held transcript carries a screen; otherwise
            // null goes on to resolveDelivery.
            if (held.screen == null) null else withContext(Dispatchers.IO) { DeadlineSettings(held).invoke() }
        } catch (cut: CancellationException) {
            // On cancellation during the pause or lookup, the transcript is stored again when no
            // other one is live, else reported lost; rethrowing keeps the coroutine cancelled.
            if (takeLiveHeldTranscript() == null) setHeldTranscript(held) else reportHeldTranscriptLost("delivery_cancelled")
            throw cut
        }
        val editorInfo = service.getEditorInstance().getActiveInfoFlow().getValue().getEditorInfo()
        val status = VoiceField.fromEditorInfo(editorInfo)?.let {
            VoiceClipUtils.resolveDelivery(
                held,
                it,
                System.currentTimeMillis(),
                screen,
                matchesCurrentEpoch(held)
            )
        }
        if (status != FieldStatus.DELIVER) {
            deliverHeldTranscript(
                service,
                held.getText(),
                (status ?: FieldStatus.OTHER_FIELD).name.lowercase(Locale.ROOT),
                held.getField()
            )
            resumeHeldTranscriptIfReady(service)
        } else {
            val editor = service.getEditorInstance()
            val now = EditorContentSelector.selectOrDefault(
                editor.getExpectedContent(),
                editor.getActiveContentFlow().getValue()
            )
            // With nothing selected, the transcript is formatted against the text around the
            // cursor; with a selection, the raw text is committed.
            val resolved = if (now.selectedText.isEmpty()) {
                VoiceBarComposables.formatTranscript(
                    now.textBeforeSelection,
                    now.textAfterSelection,
                    held.getText()
                )
            } else {
                held.getText()
            }
            Logger3.setTag("VoiceLifecycle")
            Logger3.info("delivering held transcript to " + field.getPackageName())
            reportHeldTranscriptDelivered(held.getScreen(), "input_view")
            service.getEditorInstance().commitText(resolved)
        }
    }
}
