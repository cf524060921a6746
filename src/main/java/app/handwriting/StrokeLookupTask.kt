package app.handwriting

import android.content.Context
import android.os.SystemClock
import app.backup.AppResolver
import app.pointers.LanguageTagCompanion
import editor.EditorSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

internal class StrokeLookupTask(
    private val before: Job?,
    private val app: Context?,
    private val reuse: RecognitionSnapshot?,
    private val batch: List<InkStroke>,
    private val token: Int,
    private val startedIn: Int,
    private val session: Int?,
    private val inSearch: Boolean,
    private val then: () -> Unit,
    private val leftPadLocale: LanguageTagCompanion,
    private val tag: String,
    private val engineStrokes: List<StrokeSamples>,
    private val width: Float,
    private val height: Float,
) {
    /**
     * cleanup runs in finally, so the token is released even on early return, exception or
     * cancellation.
     */
    suspend fun run() {
        try {
            doWork()
        } finally {
            cleanup()
        }
    }

    private suspend fun doWork() {
        // Wait for the previous lookup (if any) to finish first.
        before?.join()
        // Missing context or keyboard controller ends the lookup early; cleanup still runs.
        val ctx = app ?: return
        val keyboardSettings = runCatching {
            AppResolver.keyboardController(ctx).value
        }.getOrNull() ?: return

        // Pull the last word for context. The hidden keyboard reads the input state,
        // the visible keyboard reads the editor session.
        var lastWord = ""
        if (!keyboardSettings.isMediaSearchActive()) {
            if (HandwritingSession.isKeyboardHidden) {
                HandwritingSession.fetchInputState(400L, includePostCursor = false)
                    ?.textBeforeCursor
                    ?.let { lastWord = it }
            } else {
                lastWord = readLastWord(ctx).getOrDefault("")
            }
        }

        // Reuse the watcher's in-flight result if the contexts match (saves a NN call).
        // Fall back to a fresh inference otherwise.
        val t0 = SystemClock.uptimeMillis()
        // Reuse needs an exact match, which includes both context texts being empty.
        val reused = reuse?.takeIf { it.contextText == lastWord }?.result
        // A 5000 ms timeout becomes ContextCollector("timeout") and ends in the failed branch
        // below.
        var result: ModelChecksumProcessor = reused
            ?: (withTimeoutOrNull(
                5000L,
                RecognizeWithContextCoroutine(tag, engineStrokes, lastWord, width, height),
            ) ?: ContextCollector("timeout"))
        val elapsed = SystemClock.uptimeMillis() - t0

        // Strokes are committed → drop from active set.
        HandwritingSession.activeStrokes.removeAll(batch.toSet())
        // Removal and the revision bump happen before any abort check, so these strokes leave the
        // active set even when the result is dropped.
        HandwritingSession.revision++

        // Abort if this lookup was cancelled or the field/route changed meanwhile.
        if (token in HandwritingSession.inFlight) return
        // A generation change returns silently; fieldChangeDropped counts only a disallowed route
        // within the same generation. The same checks repeat after every suspension point below,
        // since the session may have moved on meanwhile.
        if (startedIn != HandwritingSession.generation ||
            !HandwritingSession.isRouteAllowed(session, inSearch)
        ) {
            // Field/keyboard/route changed since we started.
            if (startedIn == HandwritingSession.generation) HandwritingSession.stats.fieldChangeDropped++
            return
        }
        if (HandwritingSession.overriddenToken == token) {
            HandwritingSession.dispatchStats(then)
            return
        }

        var contextText = lastWord
        var outOfStep = false
        var noAnswer = false

        // Late text-before-cursor refresh for the visible keyboard. Only done when there
        // are predictions to commit: wait for the editor to settle, re-read the context
        // and re-run recognition if it changed.
        if (!HandwritingSession.isKeyboardHidden &&
            !keyboardSettings.isMediaSearchActive() &&
            result is Candidates && result.texts.isNotEmpty()
        ) {
            val outcome = ImeSettleWaiter.await(
                400L,
                16L,
                { SystemClock.uptimeMillis() },
                { HandwritingSession.snapshotEditor(ctx) },
                { delay(it) },
                { HandwritingSession.isEditorSettled(ctx) },
            )
            // NO_ANSWER also sets outOfStep, so noAnswer implies outOfStep.
            outOfStep = outcome != WaitOutcome.IN_STEP
            noAnswer = outcome == WaitOutcome.NO_ANSWER

            if (token in HandwritingSession.inFlight) return
            if (startedIn != HandwritingSession.generation ||
                !HandwritingSession.isRouteAllowed(session, inSearch)
            ) {
                if (startedIn == HandwritingSession.generation) HandwritingSession.stats.fieldChangeDropped++
                return
            }
            if (HandwritingSession.overriddenToken == token) {
                HandwritingSession.dispatchStats(then)
                return
            }

            // A read failure yields null here, which skips the retry; the initial read falls back
            // to an empty string instead.
            val freshContext = readLastWord(ctx).getOrNull()
            // Retry only when in step and the refreshed context differs; an out-of-step wait that
            // did get an answer counts a refresh without retrying.
            if (!outOfStep && freshContext != null && freshContext != lastWord) {
                HandwritingSession.stats.contextRefreshes++
                val retried = withTimeoutOrNull(
                    5000L,
                    RerecognizeCoroutine(tag, engineStrokes, freshContext, width, height),
                )
                // Keep the first result unless the retry produced candidates.
                if (retried is Candidates && retried.texts.isNotEmpty()) {
                    result = retried
                }
                // The fresh context is used for committing even when the first result is kept.
                contextText = freshContext

                if (token in HandwritingSession.inFlight) return
                if (startedIn != HandwritingSession.generation ||
                    !HandwritingSession.isRouteAllowed(session, inSearch)
                ) {
                    if (startedIn == HandwritingSession.generation) HandwritingSession.stats.fieldChangeDropped++
                    return
                }
            } else if (outOfStep && !noAnswer) {
                HandwritingSession.stats.contextRefreshes++
            }
        }

        if (result !is Candidates) {
            // No model available: retry fetching the missing model.
            if (result == IgnoredResult) {
                HandwritingSession.stats.modelMissing++
                HandwritingSession.clearPreviews()
                HandwritingModelManager.ensureModelsDownloaded(ctx, tag)
                HandwritingSession.dispatchStats(then)
                return
            }
            // Recognition failed or timed out.
            if (result !is ContextCollector) throw NoWhenBranchMatchedException()
            HandwritingSession.stats.failed++
            HandwritingSession.clearPreviews()
            HandwritingSession.dispatchStats(then)
            return
        }
        // elapsed is recorded only for fresh inferences; for a reused result it would measure
        // almost nothing.
        if (reused != null) {
            HandwritingSession.stats.recordRecognition()
        } else {
            HandwritingSession.stats.recordTiming(elapsed)
        }

        // Final route resolve: commit now, drop, or write straight to the field.
        val route = HandwritingSession.resolveRouteFromState(
            session,
            inSearch,
            outOfStep,
        )
        if (result.texts.isEmpty()) {
            HandwritingSession.stats.empty++
            HandwritingSession.clearPreviews()
            HandwritingSession.dispatchStats(then)
            return
        }
        // DROP returns without dispatchStats, so then is not called on this path.
        if (route == DisplayMode.DROP) {
            HandwritingSession.stats.fieldChangeDropped++
            return
        }
        if (route != DisplayMode.STRAIGHT_TO_FIELD) {
            HandwritingSession.commitWords(ctx, result.texts, contextText, leftPadLocale)
            HandwritingSession.dispatchStats(then)
            return
        }

        // Hidden keyboard: read the input state including the text after the cursor.
        val state = if (noAnswer) {
            // NO_ANSWER skips the read; the null state is then counted as a read timeout and
            // nothing is committed.
            null
        } else {
            HandwritingSession.fetchInputState(400L, includePostCursor = true)
        }

        if (token in HandwritingSession.inFlight) return
        if (startedIn != HandwritingSession.generation ||
            !HandwritingSession.isRouteAllowed(session, inSearch)
        ) {
            if (startedIn == HandwritingSession.generation) HandwritingSession.stats.fieldChangeDropped++
            return
        }
        if (state == null) {
            // No input state delivered: skip committing this round.
            HandwritingSession.stats.readTimeouts++
        } else {
            HandwritingSession.commitWhileHidden(result.texts, state, inSearch)
        }
        if (outOfStep) {
            HandwritingSession.resyncAfterCommit()
        }
        HandwritingSession.dispatchStats(then)
    }

    // Reads the text before the cursor from the editor session.
    private fun readLastWord(ctx: Context): Result<String> = runCatching {
        val editor = AppResolver.editorSession(ctx).value
        EditorSession.resolve(editor.content, editor.liveContent.value).textBeforeCursor
    }

    // Releases the session state owned by this lookup.
    private fun cleanup() {
        HandwritingSession.inFlight.remove(token)
        // Inflight preview, token and batch are cleared only while this lookup still owns the
        // inflight token, so a newer lookup's state is left alone.
        if (HandwritingSession.inflightToken == token) {
            HandwritingSession.clearInflightPreview()
            HandwritingSession.clearInflightToken()
            HandwritingSession.clearInflightBatch()
        }
        if (HandwritingSession.overriddenToken == token) {
            HandwritingSession.clearOverriddenToken()
        }
    }
}
