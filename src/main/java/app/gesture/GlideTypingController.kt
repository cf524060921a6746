/*
 * Turns swipe gestures on the keyboard into word suggestions. Touch points come in through onEvent
 * and go to the gesture engine and the trace recorder, and each point may start a throttled
 * one-word preview decode. handle ends the gesture and starts an eight-candidate commit decode.
 * Decodes run on a background coroutine scope and deliver on the main thread, where epoch counters
 * drop previews from older gestures and any result from an older input session. The last committed
 * glide word and its commit time are kept, so a quick revert or a different strip pick can lower
 * that word's personal bias.
 */
package app.gesture

import app.currency.KeyboardFlags
import android.content.Context
import android.os.SystemClock
import app.backup.AppResolver
import app.backup.TypingMetrics
import app.currency.KeyInputController
import app.langpack.PackScheduler
import app.navigation.AppPrefs
import app.spelling.EditorEligibility
import app.spelling.SuggestionEligibility
import app.spelling.SuggestionController
import app.keyboard.textkey.KeyEntry
import app.subtype.Subtype
import app.subtype.SubtypeManager
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.fleskiLib.KeyboardSuggestionRepository
import com.syrono.ai.keyboard.nlpManager
import editor.EditorInfoWrapper
import editor.KeyboardTextEditor
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GlideTypingController(context: Context) : GestureListener {
    private val prefs: AppPrefs by florisPreferenceModel()
    private val keyboardManager: KeyInputController by lazy { AppResolver.getKeyboardManager(context).value as KeyInputController }
    private val nlpManager: SuggestionController by context.nlpManager()
    private val subtypeManager: SubtypeManager by lazy { AppResolver.getSubtypeManager(context).value as SubtypeManager }
    private val keyboardSuggestionRepository: KeyboardSuggestionRepository by AppResolver.resolveApp(context).keyboardSuggestionRepository
    private val editorInstance: KeyboardTextEditor by lazy { AppResolver.getEditorInstance(context).value as KeyboardTextEditor }
    /**
     * SupervisorJob keeps one failed decode from cancelling the scope and any other decodes
     * running in it.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private var glideTypingClassifier = GestureTypingEngine(context)
    private val traceRecorder = GlideTraceUploader(context)
    /**
     * Throttles preview decodes, keeps an average decode time and counts commit decodes in flight;
     * previews and commits share it.
     */
    private val previewPacer = DecodeThrottle()
    /**
     * False until the first point of a gesture arrives; onEvent flips it to start a new gesture.
     */
    private val contextComputed = AtomicBoolean(false)

    /**
     * Bumped once per gesture on its first point. Each decode records the value at launch so stale
     * results can be recognised later.
     */
    private val gestureEpoch = AtomicLong(0)
    /**
     * Epoch of the last gesture that ended. It starts at -1, so epoch 0, before any swipe, never
     * counts as ended.
     */
    private val endedEpoch = AtomicLong(-1L)

    /**
     * Epoch whose preview is on the strip; reset uses it to decide whether that preview must be
     * committed or cleared.
     */
    private val previewShownEpoch = AtomicLong(-1L)

    /**
     * Word, time and bias state of the last glide commit, read and cleared by revertGlideWord and
     * correctGlideWord.
     */
    private var lastGlideWord: String? = null
    private var lastGlideCommitAt: Long = 0L

    private var lastGlideWordWasBiased: Boolean = false

    /**
     * Metrics reads these providers later, so they report the engine and pacer state at read time;
     * a language pack swap empties the engine's fit cache.
     */
    init {
        TypingMetrics.setGlideEnabledProvider { glideTypingClassifier.isFitAllowed() }
        TypingMetrics.setGlidePoolSizeProvider { glideTypingClassifier.decoderPoolSize() }
        TypingMetrics.setGlidePreviewsOffProvider { previewPacer.isTooSlow() }
        TypingMetrics.setGlideDecodeAvgMsProvider { previewPacer.getAverageMs() }

        PackScheduler.addSwapListener { glideTypingClassifier.resetFitCache() }
    }

    /**
     * Clears only if no newer gesture has started. For example, a commit callback for epoch 3 that
     * arrives after a new swipe bumped the epoch to 4 leaves the new points alone.
     */
    fun resetGestureIfCurrent(gestureId: Long): Unit {
        if (gestureEpoch.get() != gestureId) return
        glideTypingClassifier.clearPoints()
        contextComputed.set(false)
    }

    fun isGlideClassifierEligible(): Boolean = glideTypingClassifier.isFitAllowed()

    fun hasGlideLanguageMismatch(): Boolean = glideTypingClassifier.hasLanguageMismatch()

    /**
     * Falls back to 120 ms when the remote config lookup throws.
     */
    fun updatePreviewDelay() {
        val remote = runCatching {
            FirebaseRemoteConfig.getInstance().getLong("frc_glide_preview_off_ms")
        }.getOrElse { 120L }
        previewPacer.setOffAboveMs(remote)
    }

    /**
     * An empty list is ignored, so the engine and recorder keep their previous layout keys.
     */
    fun onSuggestionsCommitted(
        suggestions: List<KeyEntry>,
        mainSubtypeExtensions: LinkedHashMap<*, *>,
        subtype: Subtype,
    ) {
        if (suggestions.isNotEmpty()) {
            nlpManager.updateProviderSettings(mainSubtypeExtensions)
            glideTypingClassifier.updateKeys(suggestions, subtype)
            traceRecorder.setLayoutKeys(suggestions, subtype)
        }
    }

    /**
     * Returns false while no editor is active. Otherwise the field must count as a text editor,
     * with the incognito flag taken into account, and must not disable suggestions.
     */
    fun isCorrectionEnabled(): Boolean {
        val editorInfo = editorInstance.activeInfoFlow.value
        return if (editorInfo === EditorInfoWrapper.Unspecified) {
            false
        } else {
            val attrs = editorInfo.inputType
            val imeOptions = editorInfo.imeOptions
            EditorEligibility.isTextEditor(
                attrs, keyboardManager.activeState.hasFlag(KeyboardFlags.FLAG_INCOGNITO), imeOptions,
            ) &&
                !SuggestionEligibility.isSuggestionsDisabled(attrs)
        }
    }

    /**
     * lastGlideWord is cleared before any check, so each glide commit gets one revert attempt. The
     * match is trimmed and case-insensitive. A commit at 1000 ms reverted at 7000 ms is 6000 ms
     * apart, more than 5000, and is ignored.
     */
    fun revertGlideWord(committedWord: String) {
        val glideWord = lastGlideWord ?: return
        val wasBiased = lastGlideWordWasBiased
        lastGlideWord = null
        if (!committedWord.trim().equals(glideWord, ignoreCase = true)) return
        if (SystemClock.uptimeMillis() - lastGlideCommitAt > GLIDE_REVERT_WINDOW_MS) return
        TypingMetrics.recordGlideCommitRevert()
        if (wasBiased) TypingMetrics.recordGlideBiasedCommitRevert()
        // The bias is lowered and the trace event sent only when the suggestion controller reports
        // that auto-commit is skipped.
        if (nlpManager.shouldSkipAutoCommit()) {
            glideTypingClassifier.personalization.adjustBias(glideWord, -WORD_BIAS_STEP)
            TypingMetrics.recordGlidePersonalDemote()
            if (isCorrectionEnabled()) {
                traceRecorder.sendGestureEvent("revert") {
                    GlideTraceUploader.EVENT_REVERT to "1"
                }
            }
        }
    }

    /**
     * The word at the cursor must still be the glide word and the picked word must differ from it.
     * The glide word then loses 0.5 bias and the picked word gains 0.5.
     */
    fun correctGlideWord(pickedWord: String) {
        val glideWord = lastGlideWord ?: return
        lastGlideWord = null
        if (SystemClock.uptimeMillis() - lastGlideCommitAt > GLIDE_REVERT_WINDOW_MS) return
        val before = editorInstance.activeContentFlow.value.currentWordText
        if (!before.trim().equals(glideWord, ignoreCase = true)) return
        if (pickedWord.trim().equals(glideWord, ignoreCase = true)) return
        TypingMetrics.recordGlideCorrectedByPick()
        if (nlpManager.shouldSkipAutoCommit()) {
            glideTypingClassifier.personalization.adjustBias(glideWord, -WORD_BIAS_STEP)
            glideTypingClassifier.personalization.adjustBias(
                pickedWord.trim(), WORD_BIAS_STEP,
            )
            TypingMetrics.recordGlidePersonalDemote()
            TypingMetrics.recordGlidePersonalBoost()
            if (isCorrectionEnabled()) {
                traceRecorder.sendGestureEvent("correction") {
                    GlideTraceUploader.EVENT_CORRECTED_WORD to pickedWord.trim()
                }
            }
        }
    }

    fun launchGlideSuggestion(
        maxSuggestionsToShow: Int,
        commit: Boolean,
        gestureSnapshot: TouchHistory?,
        capture: PointsFile?,
        endedAt: Long,
        callback: (Boolean) -> Unit,
    ) {
        // An engine that cannot fit fails at once. Only commits record the unavailable and skipped
        // metrics.
        if (!glideTypingClassifier.isFitAllowed()) {
            if (commit) {
                TypingMetrics.recordGlideUnavailable()
                TypingMetrics.recordGlideCommitSkipped()
            }
            callback(false)
            return
        }
        // Previews must also win a pacer slot set by the refresh-delay preference; commits skip
        // this check.
        if (!commit &&
            !previewPacer.tryStartDecode(SystemClock.uptimeMillis(), prefs.glide.previewRefreshDelay.get().toLong())
        ) {
            callback(false)
            return
        }
        // Epoch and session are read on the calling thread, before any later gesture can change
        // them.
        val launchEpoch = gestureEpoch.get()
        val launchSession = nlpManager.activeSession().id
        scope.launch(Dispatchers.Default) {
            val startedAt = SystemClock.uptimeMillis()
            // A commit that starts while a preview decode is running does not add its time to the
            // pacer average.
            val decodeInFlight = commit && previewPacer.isInFlight()
            val previewDeferred = !commit && previewPacer.isCommitDecoding()
            if (commit) previewPacer.incrementCommits()
            var decodeMs = -1L
            // Each flag marks whether that kind of pacer bookkeeping is done. The finally block
            // completes any that were left, so counters cannot leak.
            var previewReported = commit
            var commitReported = !commit
            try {
                // Without an explicit snapshot, the engine's current points are decoded.
                val snapshot = gestureSnapshot ?: glideTypingClassifier.getPointSnapshot()
                val canDecode = !snapshot.isEmpty && glideTypingClassifier.isFitAllowed()
                val suggestions = if (canDecode) {
                    glideTypingClassifier.decodeCandidates(snapshot, maxSuggestionsToShow, !commit)
                } else {
                    emptyList()
                }
                decodeMs = SystemClock.uptimeMillis() - startedAt
                // Only a commit that really decoded, with no preview running when it started,
                // updates the average.
                if (commit) {
                    previewPacer.decrementCommits()
                    commitReported = true
                    if (canDecode && !decodeInFlight && decodeMs >= 0L) {
                        previewPacer.updateAverage(decodeMs)
                    }
                } else {
                    previewPacer.onDecodeFinished(decodeMs, SystemClock.uptimeMillis(), canDecode, previewDeferred)
                    previewReported = true
                }
                withContext(Dispatchers.Main) {
                    // A newer gesture makes a preview stale, a newer input session either result
                    if ((!commit && gestureEpoch.get() != launchEpoch) || nlpManager.activeSession().id != launchSession) {
                        callback(false)
                        return@withContext
                    }
                    if (commit) {
                        // Returns the committed word, or null if nothing was committed; only a
                        // word starts a revert window.
                        val word = nlpManager.commitGlideSuggestions(suggestions)
                        if (word != null) {
                            lastGlideWord = word
                            lastGlideCommitAt = SystemClock.uptimeMillis()
                            // A nonzero personal bias at commit time marks the word as biased for
                            // the revert metrics.
                            lastGlideWordWasBiased = glideTypingClassifier.personalization.getBias(word) != 0.0
                        }
                        callback(word != null)
                    } else {
                        // A preview that finishes after its gesture ended is dropped, so it cannot
                        // cover the commit result.
                        if (endedEpoch.get() == launchEpoch) {
                            callback(false)
                            return@withContext
                        }
                        nlpManager.showGlidePreview(suggestions)
                        previewShownEpoch.set(launchEpoch)
                        callback(suggestions.isNotEmpty())
                    }
                }
            } finally {
                // Pacer bookkeeping is completed even when decoding fails or is cancelled
                if (!previewReported) previewPacer.onDecodeFinished(0L, SystemClock.uptimeMillis(), false, false)
                if (!commitReported) previewPacer.decrementCommits()
            }
        }
    }

    override fun onEvent(point: Position) {
        // Only the first point of a gesture passes this check. It bumps the epoch, drops old
        // points and captures the text before the cursor. The flag is cleared again by reset, by an
        // ended or rejected swipe and by resetGestureIfCurrent.
        if (contextComputed.compareAndSet(false, true)) {

            gestureEpoch.incrementAndGet()
            glideTypingClassifier.clearPoints()
            val textBeforeCursor = runCatching {
                editorInstance.activeContentFlow.value.textBeforeSelection
            }.getOrDefault("")
            glideTypingClassifier.setTextBefore(textBeforeCursor)
        }
        // Every point goes to the engine and the trace, including the first one.
        glideTypingClassifier.addPoint(point)
        traceRecorder.addPoint(point.x, point.y, point.time)

        // Each point may start a preview when previews are on and the pacer allows; the result
        // callback is ignored.
        if (prefs.glide.showPreview.get() &&
            previewPacer.canDecode(SystemClock.uptimeMillis(), prefs.glide.previewRefreshDelay.get().toLong())
        ) {
            launchGlideSuggestion(
                maxSuggestionsToShow = 1,
                commit = false,
                gestureSnapshot = null,
                capture = null,
                endedAt = 0L,
            ) { _ ->

            }
        }
    }

    /**
     * Called when the pointer lifts. On a language mismatch the gesture is dropped, metered and
     * marked ended, so a pending preview stays hidden.
     */
    override suspend fun handle(pointer: PointerData) {

        val tooFragmented = glideTypingClassifier.hasLanguageMismatch()
        if (tooFragmented) {

            TypingMetrics.recordGlideUnsupportedLayoutSwipe()
            endedEpoch.set(gestureEpoch.get())
            glideTypingClassifier.clearPoints()
            contextComputed.set(false)
            traceRecorder.captureAndClear()
            return
        }

        // The trace is captured before the ended epoch is set and the flag is cleared, so the next
        // point starts a fresh gesture.
        val capture = traceRecorder.captureAndClear()
        val endedAt = SystemClock.uptimeMillis()
        val startedEpoch = gestureEpoch.get()
        endedEpoch.set(startedEpoch)
        contextComputed.set(false)
        // The commit callback clears the points only if this gesture is still the current one.
        launchGlideSuggestion(
            maxSuggestionsToShow = 8,
            commit = true,
            gestureSnapshot = glideTypingClassifier.getPointSnapshotFor(pointer.positions),
            capture = capture,
            endedAt = endedAt,
        ) { _ -> resetGestureIfCurrent(startedEpoch) }
    }

    /**
     * Marks the current gesture ended and drops its points and trace.
     */
    override fun reset() {
        val resetEpoch = gestureEpoch.get()
        endedEpoch.set(resetEpoch)
        glideTypingClassifier.clearPoints()
        contextComputed.set(false)

        traceRecorder.captureAndClear()
        // If the strip still shows this gesture's preview, it is cleared during media search and
        // committed as a suggestion otherwise.
        if (previewShownEpoch.get() == resetEpoch) {

            if (keyboardManager.isMediaSearchActive()) nlpManager.resetStrip()
            else keyboardManager.commitSuggestion(editorInstance.activeContentFlow.value, false)
        }
    }

    companion object {
        /**
         * Revert and pick corrections count only within 5000 ms of the glide commit; each one
         * moves a word's bias by 0.5.
         */
        private const val GLIDE_REVERT_WINDOW_MS = 5_000L
        private const val WORD_BIAS_STEP = 0.5
    }
}
