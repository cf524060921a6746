/*
 * Builds a live handwriting preview after a short debounce. It recognizes the finished strokes of
 * the current field and, if the session is unchanged afterwards, sends the candidates to the pad,
 * the strip and the suggestion controller. It returns early when a recognition job is active,
 * strokes span several fields, the field no longer matches, the controller or editor cannot be
 * resolved, media search is active, the field is a password field, or the active info reports
 * input. The revision read before recognition is compared with the one after, so results for
 * strokes that changed in the meantime are dropped.
 */
package app.handwriting

import android.content.Context
import app.backup.AppResolver
import app.spelling.WordCandidate
import editor.EditorSession
import editor.ImeOptionsParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun CoroutineScope.suggestionRefreshJob(activeTag: String, app: Context) {
    // Debounce longer when the tag's stroke delay is above 700 ms.
    val delayMs = if (RecognitionLatency.strokeDelay(activeTag) > 700L) 300L else 150L
    delay(delayMs)
    val active = HandwritingSession.recognition
    if (active != null && active.isActive) return
    // Strokes that are still recognizing are left out, and with none left there is nothing to
    // preview.
    val lines = HandwritingSession.strokes.filter { !it.isRecognizing() }
    if (lines.isEmpty()) return
    val targetFieldId = lines.last().getFieldSession()
    // Every stroke must share the newest stroke's field session, or the preview is skipped.
    if (lines.any { it.getFieldSession() != targetFieldId }) return
    val currentFieldIdValue = HandwritingSession.currentFieldId()
    if (targetFieldId == null || currentFieldIdValue == null || targetFieldId != currentFieldIdValue) return
    val revision = HandwritingSession.getRevision()
    val kic = runCatching {
        AppResolver.keyInputController(app).value
    }.getOrNull() ?: return

    if (kic.isMediaSearchActive()) return

    val editor = runCatching {
        AppResolver.editorInstance(app).value
    }.getOrNull() ?: return

    if (ImeOptionsParser.isPasswordField(editor.getActiveInfoFlow().value.getInputAttributes())) return
    if (editor.getActiveInfoFlow().value.hasInput()) return

    val selection = EditorSession.selectOrDefault(editor.getExpectedContent(), editor.getActiveContentFlow().value)
    val selectionBefore = selection.textBeforeSelection()
    val useManualContinuation = runCatching { EditorSession.isSyncedContent(editor) }.getOrDefault(false)
    // When the content is synced, prefixing gets an empty context; if that check throws, the text
    // before the selection is used.
    val continuationBefore = if (useManualContinuation) "" else selectionBefore
    HandwritingSession.setPreviewReading(true)
    val r = try {
        // A run longer than five seconds gives null, and the finally block clears the reading flag
        // even on timeout or cancellation.
        withTimeoutOrNull(5000L) {
            HandwritingRecognizerManager.recognize(activeTag, lines, selectionBefore)
        } as? RecognitionResult
    } finally {
        HandwritingSession.setPreviewReading(false)
    }

    // Only show the preview if nothing changed while recognition was running.
    val stillSame = revision == HandwritingSession.getRevision()
    val stillDrawing = stillSame &&
        lines.none { it.isRecognizing() } &&
        HandwritingSession.recognition?.isActive != true &&
        targetFieldId == HandwritingSession.currentFieldId()

    val mixed =
        r?.let {
            ContextPrefixer.prefixedCandidates(continuationBefore, it.texts, HandwritingSession.wordChecker(app))
        } ?: emptyList()
    if (r == null || !stillDrawing || mixed.isEmpty()) return

    val attempt = PendingAttempt(
        revision = revision,
        strokeCount = lines.size,
        contextBefore = selectionBefore,
        candidates = r,
        displayTexts = r.texts,
        shown = mixed.map { it.first },
        stripCommits = mixed.map { it.second },
        fieldId = targetFieldId
    )
    HandwritingSession.padPreview = attempt
    HandwritingSession.stripPreview = attempt
    HandwritingSession.activateStripPreview()
    // Failures while updating the strip are swallowed, and the previews set above remain in place.
    runCatching {
        val suggestionController = AppResolver.suggestionController(app).value
        suggestionController.updateStrip(attempt.shown.map { WordCandidate(raw = it, confidence = 1.0) })
    }
}
