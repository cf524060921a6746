/*
 * Finishes one glide decode by either showing preview candidates or committing the top suggestion.
 * It first checks that the decode still belongs to the active session and that the field's input
 * flags allow candidates. The callback gets false only when the result is dropped as stale or
 * disallowed, and true otherwise. A commit with suggestions also logs timing, updates the
 * controller's last-glide fields and passes the points to the trace recorder.
 */
package app.gesture

import android.os.SystemClock
import app.backup.TypingMetrics
import app.logging.Logger
import app.spelling.WordCandidate
import editor.EditorContentSelector
import editor.ImeOptionsParser
import kotlin.jvm.internal.Ref

// Applies a finished glide decode: shows the candidates and, when committing, commits the top
// suggestion, logs the timing and records the gesture trace.
class SuggestionCommitContinuation(
    private val controller: GlideTypingController,
    private val launchSession: Int,
    private val commit: Boolean,
    private val callback: (Boolean) -> Unit,
    private val suggestions: List<String>,
    private val maxSuggestionsToShow: Int,
    private val launchEpoch: Long,
    private val endedAt: Long,
    private val decodeStart: Long,
    private val decodeMs: Ref.LongRef,
    private val behindPreview: Boolean,
    private val gestureSnapshot: TouchHistory?,
    private val capture: PointsFile?
) {
    fun run() {
        val active = controller.nlpManager.session().isActive(launchSession)
        // Metrics count only commits whose session is still active, and each attempt counted here
        // is later matched by a no-result, search-commit or glide record.
        val deliver = active && commit
        if (deliver) TypingMetrics.recordGlideAttempt()
        val editor = controller.editorInstance.stateFlow.value
        val flags = editor.inputAttributes
        val noSuggestions = ImeOptionsParser.hasNoInputFlag(flags)
        val completion = ImeOptionsParser.hasCompletionFlag(flags)
        if (!active || noSuggestions || completion) {
            // Session no longer active, or the field's input flags rule out candidates.
            if (deliver) TypingMetrics.recordGlideNoResult()
            callback(false)
            return
        }
        val useCase = controller.editorInstance.createSuggestionProvider(null, null)
        // On commit the top suggestion is committed itself, so it is left out of the shown
        // candidates. For example, 4 suggestions with maxSuggestionsToShow 3 give subList(1, 3),
        // which is two candidates.
        val skipCount = if (commit) minOf(1, suggestions.size) else 0
        val limit = if (maxSuggestionsToShow > suggestions.size) suggestions.size else maxSuggestionsToShow
        // Raising the end to skipCount keeps subList from throwing on end < start when
        // maxSuggestionsToShow is 0 or negative during a commit. The list is then empty.
        val safeLimit = if (limit < skipCount) skipCount else limit
        val visibleSuggestions = suggestions.subList(skipCount, safeLimit)
        val mapped = visibleSuggestions.map { suggestion ->
            val formatted = controller.keyboardManager.formatWord(suggestion, null, null)
            useCase.invoke(formatted)
        }
        val candidates = mapped.map { word ->
            WordCandidate(
                text = word,
                spiciness = 1.0
            )
        }
        if (!commit) {
            // Drop previews from an outdated or already ended gesture.
            val currentEpoch = controller.gestureEpoch.get()
            val endedEpoch = controller.endedEpoch.get()
            if (launchEpoch != currentEpoch || launchEpoch == endedEpoch) {
                callback(false)
                return
            }
        }
        // In media search the word is committed directly and the candidate strip is left
        // unchanged. The callback still gets true even when nothing was committed.
        if (controller.keyboardManager.isMediaSearchActive()) {
            if (!commit || suggestions.isEmpty()) {
                if (commit) TypingMetrics.recordGlideNoResult()
            } else {
                controller.keyboardManager.commitWithDefaults(suggestions.first())
                TypingMetrics.recordGlideSearchCommit()
            }
            callback(true)
            return
        }
        // Only a preview that produced visible candidates marks its epoch as shown.
        if (!commit && mapped.isNotEmpty()) {
            controller.previewShownEpoch.set(launchEpoch)
        }
        if (!commit || suggestions.isEmpty()) {
            controller.nlpManager.setCandidates(controller.mapSuggestions(candidates))
        }
        // A commit with no suggestions commits the content that EditorContentSelector picks from
        // the expected and active editor content.
        if (commit && suggestions.isEmpty()) {
            val expectedContent = controller.editorInstance.expectedContent
            val activeContent = controller.editorInstance.activeContentFlow.value
            controller.keyboardManager.commitSuggestion(
                EditorContentSelector.selectOrDefault(expectedContent, activeContent),
                false
            )
        }
        if (commit && suggestions.isEmpty()) TypingMetrics.recordGlideNoResult()
        if (commit && suggestions.isNotEmpty()) {
            val word = suggestions.first()
            TypingMetrics.recordGlide(word)
            val score = controller.glideTypingClassifier.model().score(suggestions.first())
            // A non-zero classifier score marks the commit as biased, which is counted in metrics
            // and kept in lastGlideWordWasBiased.
            val fresh = score != 0.0
            if (fresh) TypingMetrics.recordGlideBiasedCommit()
            controller.keyboardManager.commitWithDefaults(suggestions.first(), mapped.size > 0)
            val committedAt = SystemClock.uptimeMillis()
            // Times are uptime milliseconds. With endedAt 1000, decodeStart 1010, decodeMs 40 and
            // a commit at 1080, this logs total 80, start 10, decode 40 and main 30. Points is -1
            // when there is no snapshot.
            Logger.shared.log(
                "GlideTiming: total=%d start=%d decode=%d main=%d behindPreview=%b previewsOff=%b points=%d",
                committedAt - endedAt,
                decodeStart - endedAt,
                decodeMs.element,
                committedAt - decodeStart - decodeMs.element,
                behindPreview,
                controller.previewPacer.isPreviewsOff(),
                gestureSnapshot?.count ?: -1
            )
            // After committing, the strip shows the remaining suggestions, which leave out the
            // committed word.
            controller.nlpManager.setCandidates(controller.mapSuggestions(candidates))
            controller.lastGlideWord = suggestions.first()
            controller.lastGlideCommitAt = SystemClock.uptimeMillis()
            controller.lastGlideWordWasBiased = fresh
            val gesturePoints = capture
            if (gesturePoints != null) {
                // With correction enabled, the trace keeps the committed word and the other
                // suggestions as alternatives. Otherwise only the points are recorded.
                if (controller.isCorrectionEnabled()) {
                    controller.traceRecorder.record(
                        gesturePoints,
                        suggestions.first(),
                        suggestions.drop(1)
                    )
                } else {
                    controller.traceRecorder.record(gesturePoints, null, emptyList())
                }
            }
            callback(true)
            return
        }
        // Reached by previews and by commits with no suggestions.
        callback(true)
    }
}
