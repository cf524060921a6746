/*
 * Keeps the handwriting pad's state in one object and turns strokes into committed text. Touch
 * input builds strokes through startStroke, extendStroke and endStroke. endStroke starts a delay
 * timer and a live preview. recognisePending sends the unsent strokes as one batch and commits the
 * result through commitWords, unless a reset, an erase, a strip pick or a field change has made
 * the result stale. The generation, revision and token counters are what mark results as stale.
 * After a commit, lastWords, lastSpaceless and lastGestureWord let onSuggestionPickedLatin swap
 * the word just written for a tapped alternative. onPadShown must run first, because it supplies
 * the context and model tag that every other path reads.
 */
package app.handwriting

import android.content.Context
import android.icu.util.ULocale
import android.view.inputmethod.ExtractedTextRequest
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.analytics2.AnalyticsFacade
import app.autocorrect.PredictionManager
import app.backup.AppResolver
import app.currency.KeyInputController
import app.langpack.PackUtils
import timber.log.Timber
import app.pointers.LanguageTagCompanion
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.nlp.SuggestionCandidate
import app.spelling.SuggestionController
import app.spelling.WordCandidate
import app.subtype.Subtype
import app.subtype.SubtypeManager
import com.syrono.ai.keyboard.FlorisImeService
import app.navigation.LambdaAdapter
import editor.EditorSession
import editor.WordBreakUtils
import editor.KeyboardTextEditor
import editor.TextRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.text.BreakIterator

/** The stroke's bounding box; it remembers where the stroke began (its first x). */
private fun strokeBox(xs: FloatArray, ys: FloatArray): StrokeBox =
    StrokeBox(xs.min(), xs.max(), ys.min(), ys.max(), xs.first())

// Session state of the handwriting pad: strokes, recognition jobs, previews and strip claims.
object HandwritingSession {

    // Application context stored by onPadShown; until it is set, editor lookups return early or
    // fall back to defaults.
    var context: Context? = null
        internal set
    // The stroke being drawn between startStroke and endStroke; while it is null, extendStroke and
    // endStroke ignore input.
    var current: StrokeSession? = null
        internal set
    // Raised by resetSession and by a full erase in onKey; a recognition captures it at launch and
    // commits only if it is unchanged when the result arrives.
    var generation = 0
        internal set
    // Pad preview handed over to the running recognition, so a strip pick made before that
    // recognition ends can override it.
    var inflightPreview: RecognitionSnapshot? = null
        internal set
    // Set while strokes left over after the keyboard hid are still being recognised; it is the
    // default hidden argument of routeFor and is passed to stats.runUnlessDropped.
    var keyboardHidden = false
        internal set
    // Selection the editor expected after the last commit, kept only when the commit produced a
    // new expected-content object; resetSession(true) uses it to take that word back out of the
    // count.
    var lastCommitAwaiting: TextRange? = null
        internal set
    // Word committed through the candidate or casing path of commitWords, which a later strip tap
    // may replace in place.
    var lastGestureWord: String? = null
        internal set
    // Word committed plainly because it does not start with a script character; a later strip tap
    // replaces exactly this text.
    var lastSpaceless: String? = null
        internal set
    // Primary locale of the subtype the pad was opened with; createScriptConfig and the casing
    // route in commitWords read it.
    var padLocale: LanguageTagCompanion? = null
        internal set
    // Newest preview of the unsent strokes, stamped with the revision it read; it is used only
    // while that revision is still current.
    var padPreview: RecognitionSnapshot? = null
        internal set
    // Id of the pad's subtype, compared with the active subtype so the pad locale does not
    // override the active one.
    var padSubtypeId: Long? = null
        internal set
    // True between onPadShown and onPadHidden.
    var padUp = false
        internal set
    // Running preview job, if any; at most one reads at a time.
    var preview: Job? = null
        internal set
    // Set when a preview is asked for while one is still reading; rerunPreviewIfAsked clears it
    // and starts exactly one more preview.
    var previewAgain = false
        internal set
    // True only inside the preview coroutine's try block, so startStroke can tell a preview that
    // is reading from one that is just ending.
    var previewReading = false
        internal set
    // Newest recognition job; each new batch joins this job first, so batches commit in the order
    // they were sent.
    var recognition: Job? = null
        internal set
    // Pre-incremented once per batch, so the first batch gets token 1 and the values -1 used
    // elsewhere never collide with a real token.
    var recognitionToken = 0
        internal set
    // Preview whose labels the suggestion strip is showing; a tap on one of them is matched
    // against it.
    var stripPreview: RecognitionSnapshot? = null
        internal set
    // True while the strip shows preview labels rather than normal suggestions, so clearing
    // previews knows to refresh the strip.
    var stripShowsPreview = false
        internal set
    // Delay job started by endStroke and cancelled by new writing, picks and resets.
    var timer: Job? = null
        internal set

    // Observable list that holds both the strokes still being written and the strokes already sent
    // (isRecognizing); sent strokes leave only when their recognition finishes or is erased.
    val strokes = SnapshotStateList<StrokeSession>()
    // Raised on every change to the stroke list; previews and picks compare against it to detect
    // that the ink changed under them.
    var revision by mutableIntStateOf(0)
        internal set
    // Recognizer tag for the pad; while it is null, startStroke ignores input and recognisePending
    // discards pending strokes.
    var modelTag by mutableStateOf<String?>(null)
        internal set
    private val prefs by florisPreferenceModel()
    // Pad size, clamped to at least 1 by onPadShown; 15% of the height is the distance used to
    // split strokes into lines.
    var areaWidth = 1f
        internal set
    var areaHeight = 1f
        internal set
    // Token of the recognition that took over the pad preview, or -1 when there is none.
    var inflightToken = -1
        internal set
    // Token whose result a strip pick already committed; the recognition with this token skips its
    // own commit.
    var overriddenToken = -1
        internal set
    // Maps each batch token to its strokes, so an erase can take back the newest batch and a late
    // result can see that it was discarded.
    val inFlight = WordHistory()
    // Strokes of the batch behind inflightPreview, removed at once when a strip pick overrides
    // that batch.
    var inflightBatch: Set<StrokeSession> = emptySet()
        internal set
    // Runs every job on the main thread, immediately when already there; the SupervisorJob keeps
    // one failing job from cancelling the others.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    // False after onKeyboardHidden; together with padUp it decides whether the pad counts as
    // visible to the release timer.
    var keyboardShown = true
        internal set
    // Release timer given pad visibility, the running jobs and a stats flush; hiding starts it,
    // and showing the pad cancels it.
    private val recogniserRelease = DelayedReleaseTimer(scope, {
        isPadVisible()
    }, {
        activeJobs()
    }, {
        flushStats()
    })
    // Alternatives shown on the strip after the last commit; tapping one of them swaps it in for
    // the committed word.
    var lastWords: List<String> = emptyList()
        internal set
    // Per-session counters, sent as one analytics event by flushStats.
    val stats = RecognitionStats()

    // With discard true, counts the abandoned strokes as dropped and uncounts the last word if the
    // editor still expects its selection; in every case it then clears all strokes, jobs, previews
    // and strip claims.
    fun resetSession(discard: Boolean) {
        if (discard) {
            if (strokes.isNotEmpty()) stats.fieldChangeDropped++
            // A commit still awaited by the editor is taken back out of the word count.
            val awaiting = lastCommitAwaiting
            val ctx = context
            if (awaiting != null && ctx != null) {
                val returned = runCatching {
                    (AppResolver.getEditorInstance(ctx).value as KeyboardTextEditor)
                        .expectedContents().any { it.selection == awaiting }
                }.getOrDefault(false)
                if (returned) {
                    if (stats.words > 0) stats.words--
                    stats.fieldChangeDropped++
                }
            }
        }
        lastCommitAwaiting = null

        // Raising generation makes a recognition that is already past its join drop its result
        // instead of committing it.
        generation += 1
        timer?.cancel()
        // Clearing the reference keeps the next recognisePending from joining a cancelled job.
        recognition?.cancel()
        recognition = null
        timer?.cancel()
        strokes.clear()
        current = null
        revision += 1
        lastWords = emptyList()
        lastSpaceless = null
        lastGestureWord = null
        padPreview = null
        inflightPreview = null
        inflightToken = -1
        inflightBatch = emptySet()
        stripPreview = null
        stripShowsPreview = false
        overriddenToken = -1
        // Forgets every batch token, so erase no longer reaches strokes from before the reset.
        inFlight.clear()
        previewAgain = false
        preview?.cancel()
    }

    // Starts a stroke only when a model tag is set and its recorded state is READY or untracked;
    // every earlier tap or stroke point is ignored otherwise.
    fun startStroke(x: Float, y: Float, t: Long) {
        val tag = modelTag ?: return
        // Only a model that is ready (or not tracked at all) takes strokes.
        val state = HandwritingModelManager.states.value[tag]?.status
        if (state != null && state != RecognizerState.READY) return
        // Stops the pending auto-recognition so it cannot fire while the user is still writing.
        timer?.cancel()
        // A preview that is mid-read is left to finish and asked to rerun; an idle or finishing
        // one is cancelled, because the new stroke makes it stale.
        if (preview?.isActive == true && previewReading) {
            previewAgain = true
        } else {
            preview?.cancel()
        }
        // Each stroke is tagged with the field session and glide mode. Unsent strokes from another
        // field or mode are dropped, not mixed in: ink written in field 3 and resumed in field 4
        // is removed, and fieldChangeDropped rises once.
        val fieldId = currentFieldId()
        val glide = isGlideTarget()
        if (strokes.isNotEmpty() &&
            strokes.any { !it.isRecognizing && !(it.fieldSession == fieldId && it.isInSearch == glide) }
        ) {
            strokes.removeAll { !it.isRecognizing && !(it.fieldSession == fieldId && it.isInSearch == glide) }
            padPreview = null
            stats.fieldChangeDropped++
        }
        val stroke = StrokeSession(fieldId, glide)
        stroke.addPoint(x, y, t)
        current = stroke
        strokes.add(stroke)
        revision += 1
    }

    // Adds a point to the open stroke and raises revision so the pad redraws and previews know the
    // ink changed.
    fun extendStroke(x: Float, y: Float, t: Long) {
        val stroke = current ?: return
        stroke.addPoint(x, y, t)
        revision += 1
    }

    // Closes the open stroke, marks lines written under one another, then schedules recognition
    // and a preview for the new ink.
    fun endStroke() {
        val stroke = current ?: return
        current = null

        if (stroke.xs.size == 1) {
            // A bare tap still needs a second point to be a stroke.
            stroke.addPoint(stroke.xs.getElement(0) + 0.5f, stroke.ys.getElement(0) + 0.5f, stroke.times.first() + 10)
        }

        // Only unsent strokes are regrouped; strokes already in a recognition keep their flags.
        val unsent = strokes.filter { !it.isRecognizing }
        if (unsent.isNotEmpty()) {
            if (StrokeGrouping.isNotBoxedLanguage(modelTag ?: "")) {
                val boxes = unsent.map { strokeBox(it.xs.toArray(), it.ys.toArray()) }
                val groups = StrokeGrouping.groupStrokes(ArrayList(boxes), areaHeight * 0.15f)
                if (groups.isNotEmpty()) {
                    // Group indices start at 0, so count is the highest index, and a count of 2 or
                    // more means at least three lines.
                    val count = groups.max()
                    val fit = unsent.map { strokeBox(it.xs.toArray(), it.ys.toArray()) }
                    val single = count >= 2 && StrokeGrouping.isSingleLine(fit, groups)
                    unsent.forEachIndexed { index, strokeSession ->
                        strokeSession.isUnderneath = single && groups[index] < count
                    }
                }
            }
        }

        revision += 1
        val tag = modelTag ?: return
        // Starts the delay on the session scope; the next startStroke, pick or reset cancels it.
        timer = scope.launch { TagDelayCoroutine(tag) }
        startPreview(tag)
    }

    // Sends every unsent stroke of the current field and mode to the recognizer as one batch and
    // calls after once that batch, or the recognition already running, has ended.
    fun recognisePending(after: (() -> Unit)?) {
        fun finish() {
            after?.invoke()
        }
        timer?.cancel()
        preview?.cancel()
        current = null
        val tag = modelTag
        val fieldId = currentFieldId()
        val glide = isGlideTarget()
        // Strokes from another field or glide mode are dropped before batching, with the same
        // bookkeeping as in startStroke.
        if (strokes.removeAll { !it.isRecognizing && !(it.fieldSession == fieldId && it.isInSearch == glide) }) {
            revision += 1
            padPreview = null
            stats.fieldChangeDropped++
        }
        val pending = strokes.filter { !it.isRecognizing }
        // Captured before launch: the job waits on the previous recognition and compares against
        // this generation, not against the values at the time it runs.
        val previous = recognition
        val startGeneration = generation
        // Without a model, the pending strokes are discarded and after runs at once.
        if (tag == null) {
            strokes.removeAll { !it.isRecognizing }
            revision += 1
            finish()
            return
        }
        if (pending.isNotEmpty()) {
            val token = ++recognitionToken
            inFlight.addWord(token, pending.toSet())
            // A pad preview of exactly these strokes serves this recognition.
            val servedPad = padPreview
                ?.takeIf { it.revision == revision && it.strokeCount == pending.size }
            if (servedPad != null) {
                // Handing the preview over lets a strip tap during this recognition commit the
                // shown reading and override the token.
                inflightPreview = servedPad
                inflightToken = token
                inflightBatch = pending.toSet()
            }
            padPreview = null
            // Marking the strokes as recognizing keeps them out of later batches, previews and
            // stroke-level erasing.
            pending.forEach { it.startRecognizing() }
            revision += 1
            val snapshots = pending.map { it.toSnapshot() }
            // The area size is captured now, so a pad resize during recognition does not change
            // this batch's input.
            val snapArea = areaWidth to areaHeight
            val ctx = context
            // Passed to commitWords as its explicit locale: null while the pad is up, so the
            // pad-locale rule there applies; padLocale if the pad has already been hidden.
            val recogniseLocale = if (padUp) null else padLocale
            recognition = scope.launch {
                // Waiting for the previous batch keeps the committed words in the order they were
                // written.
                previous?.join()
                // A served preview's raw readings are reused instead of recognizing the same
                // strokes a second time.
                val words = servedPad?.raw?.toList()
                    ?: (recognizeWithLineShift(tag, snapshots, "", snapArea.first, snapArea.second)
                        as? Candidates)?.texts.orEmpty()
                // A reset or full erase bumps generation, a pick overrides the token, erasing this
                // batch discards it, and a field or glide mode change alters the route, so a late
                // result is dropped rather than committed to the wrong place. The strokes are
                // removed either way.
                if (startGeneration == generation && token != overriddenToken && !inFlight.isDiscarded(token) &&
                    ctx != null && deliversTo(fieldId, glide)
                ) {
                    commitWords(ctx, words, "", recogniseLocale)
                }
                // The strokes leave the pad whether or not the result was committed.
                strokes.removeAll { it in pending }
                // The batch is no longer in flight, so a later delete is not taken for erasing it.
                inFlight.discard(token)
                revision += 1
                after?.invoke()
            }
        } else if (previous?.isActive == true) {
            // Nothing new to recognise; wait for the running recognition first.
            recognition = scope.launch {
                previous.join()
                finish()
            }
        } else {
            finish()
        }
    }

    // Returns true when the key was consumed. Code -7 erases ink: unsent strokes first, else the
    // newest in-flight batch, else everything, which also raises generation so no running result
    // commits. With recogniseFirst, other keys first flush the pending ink.
    fun onKey(code: Int, after: (() -> Unit)?, recogniseFirst: Boolean): Boolean {
        if (code == -7) {
            if (strokes.isNotEmpty() || inFlight.lastWordKey() != -1) {
                timer?.cancel()
                preview?.cancel()
                if (hasActiveStrokes()) {
                    strokes.removeAll { !it.isRecognizing }
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val lastBatch = inFlight.takeLastWordAlternatives() as Set<StrokeSession>?
                    if (lastBatch != null) {
                        strokes.removeAll(lastBatch)
                    } else {
                        generation += 1
                        strokes.clear()
                    }
                }
                current = null
                revision += 1
                stats.inkDiscarded++
                clearPreviews()
                return true
            }
        }
        if (recogniseFirst) {
            // With no unsent strokes and no running recognition, the key goes on to normal
            // handling.
            if (!hasActiveStrokes() && recognition?.isActive != true) return false
            recognisePending(after)
            return true
        }
        return false
    }

    // Returns true when the tap is claimed. A label from a live preview is committed from the pad
    // or the running batch. Otherwise a word from lastWords replaces the word just committed, if
    // it still sits right before the cursor.
    fun onSuggestionPickedLatin(suggestion: SuggestionCandidate): Boolean {
        val text = suggestion.text.toString()
        val snapshot = stripPreview
        val at = snapshot?.shown?.indexOf(text) ?: -1
        var claimed = true
        if (snapshot != null && at >= 0 && (padUp || recognition?.isActive == true)) {
            val ctx = context
            if (ctx != null) {
                val fieldId = snapshot.fieldSession
                val currentId = currentFieldId()
                // A preview from another field is cleared and the tap is still claimed, so it is
                // not typed into the new field.
                if (fieldId == null || currentId == null || fieldId != currentId) {
                    stripPreview = null
                    updateSuggestions()
                    return true
                }
                // A snapshot that is not the live pad preview over unsent strokes can only be the
                // preview of the running recognition; anything else is stale.
                if (snapshot !== padPreview || !hasActiveStrokes()) {
                    if (snapshot !== inflightPreview || recognition?.isActive != true) {
                        stripPreview = null
                        updateSuggestions()
                        return true
                    }
                    if (!fieldStillMatches(ctx, snapshot)) {
                        stripPreview = null
                        updateSuggestions()
                        return true
                    }
                    // Overriding the token stops the running recognition from committing over this
                    // pick, and its strokes leave the pad at once.
                    overriddenToken = inflightToken
                    val batch = inflightBatch
                    strokes.removeAll { it in batch }
                    revision += 1
                    inflightPreview = null
                } else {
                    // The ink changed after this preview was read, so the tap is claimed but
                    // nothing is committed.
                    if (snapshot.revision != revision) return true
                    if (!fieldStillMatches(ctx, snapshot)) {
                        stripPreview = null
                        updateSuggestions()
                        return true
                    }
                    timer?.cancel()
                    preview?.cancel()
                    strokes.removeAll { !it.isRecognizing }
                    current = null
                    revision += 1
                    padPreview = null
                }
                stripPreview = null
                // Shown labels map back to the raw readings they came from. Tapping the second
                // label gives at 1, which puts rawFor[1] first and counts an alternative pick.
                val picked = snapshot.rawFor[at]
                // The filter compares by identity, so only the picked string object is removed and
                // an equal reading stored separately stays as an alternative.
                val words = listOf(picked) + snapshot.raw.filter { it !== picked }
                if (at > 0) stats.alternativePicks++
                val before = runCatching {
                    val textEditor = AppResolver.getEditorInstance(ctx).value as KeyboardTextEditor
                    textEditor.getExpectedContent().textBeforeSelection
                }.getOrDefault("")
                // A null locale makes commitWords apply its pad-locale rule.
                commitWords(ctx, words, before, null)
            }
            return true
        }

        // Strip claims after a commit: only a tap on one of lastWords is handled here.
        if (lastWords.isEmpty()) return false
        val index = lastWords.indexOf(text)
        // A tap on any other word ends all claims and is left to normal handling.
        if (index < 0) {
            lastWords = emptyList()
            lastSpaceless = null
            lastGestureWord = null
            return false
        }
        val ctx = context ?: return false
        val typed = lastSpaceless
        // No plain word was committed, so the claim rests on the gesture word, if there is one.
        if (typed == null) {
            val gesture = lastGestureWord
            if (gesture == null) {
                lastWords = emptyList()
                return false
            }
            return runCatching {
                val textEditor = AppResolver.getEditorInstance(ctx).value as KeyboardTextEditor
                val before = textEditor.getExpectedContent()
                if (before.textBeforeSelection.endsWith(gesture)) {
                    // The gesture word sits right before the cursor: replace it, or just claim the tap.
                    if (text != gesture) {
                        val keyInput = AppResolver.getKeyboardManager(ctx).value as KeyInputController
                        if (!textEditor.replaceBeforeSelection(gesture.length, text)) {
                            claimed = false
                        } else {
                            if (index > 0) stats.alternativePicks++
                            val suggest = AppResolver.getNlpManager(ctx).value as SuggestionController
                            suggest.showGlidePreview(lastWords)
                            lastGestureWord = text
                        }
                    } else {
                        lastGestureWord = text
                    }
                } else {
                    lastGestureWord = null
                    lastWords = emptyList()
                    claimed = false
                }
                claimed
            }.getOrDefault(false)
        }
        return runCatching {
            val textEditor = AppResolver.getEditorInstance(ctx).value as KeyboardTextEditor
            val before = textEditor.getExpectedContent()
            // If the text before the cursor no longer ends with the committed word, the cursor has
            // moved on and the tap is not claimed.
            if (!before.textBeforeSelection.endsWith(typed)) {
                claimed = false
            } else {
                if (text != typed) {
                    // The editor counts chars, not grapheme clusters, so the typed length removes
                    // exactly the typed word. For example, "naïve" written with a combining
                    // diaeresis has 6 chars but 5 graphemes.
                    if (!textEditor.replaceBeforeSelection(typed.length, text)) {
                        claimed = false
                    } else {
                        if (index > 0) stats.alternativePicks++
                        val suggest = AppResolver.getNlpManager(ctx).value as SuggestionController
                        suggest.showGlidePreview(lastWords)
                    }
                }
                // The replacement becomes the new claim, so a further tap swaps it again.
                if (claimed) lastSpaceless = text
            }
            claimed
        }.getOrDefault(false)
    }

    // Writes recognised text straight through the input connection while the keyboard is hidden,
    // using the field text read before. A field marked bare, or a missing editor, connection or
    // text before the cursor, is counted as dropped instead.
    fun commitWhileHidden(
        candidates: List<String>,
        contextBefore: TextChange,
        fieldBare: Boolean,
    ) {
        if (fieldBare) {
            stats.fieldChangeDropped++
            return
        }
        try {
            val editorInfo = FlorisImeService.currentEditorInfo()
            val ic = FlorisImeService.currentInputConnection()
            val behind = contextBefore.before
            val ahead = contextBefore.after ?: ""
            if (editorInfo == null || ic == null || behind == null) {
                stats.fieldChangeDropped++
                return
            }
            val inputType = editorInfo.inputType
            // Fields with input type 0 or a password type are treated as bare when building the
            // text.
            val bare = inputType == 0 || WordBreakUtils.isPasswordInputType(inputType)
            val locale = padLocale
            val flag = runCatching {
                // Auto-capitalization counts as off when the preference cannot be read.
                prefs.correction.autoCapitalization.get()
            }.getOrDefault(false)
            val ctx = context
            val check = if (ctx != null) createScriptConfig(ctx) else null
            val route = CapsModeChecker(flag, locale, inputType)
            val write = CandidateTextBuilder.buildCandidateText(
                behind, ahead, candidates, bare, check, route, LambdaAdapter(locale, 6),
            )
            // A null result from the builder means nothing is written and nothing is counted.
            if (write != null) {
                // The batch edit makes finishing the composition and the commit reach the field as
                // one change.
                ic.beginBatchEdit()
                val ok = try {
                    ic.finishComposingText()
                    ic.commitText(write, 1)
                } finally {
                    ic.endBatchEdit()
                }
                // Counts the word only when commitText reports success.
                if (ok) stats.words++ else stats.fieldChangeDropped++
            }
        } catch (exception: Exception) {
            Timber.e(exception, "[Handwriting] commit while hidden failed")
        }
    }

    // Strokes written in glide mode cannot be delivered while hidden, so the session is reset.
    // With nothing pending or running it also resets. Otherwise pending ink is still recognised,
    // but previews and strip claims end.
    fun onKeyboardHidden() {
        keyboardShown = false
        // routeFor drops glide-mode strokes whenever the keyboard is hidden.
        val stalled = strokes.any { it.isInSearch }
        if (stalled) {
            stats.fieldChangeDropped++
            resetSession(false)
        } else if (!hasActiveStrokes() && !isRecognising()) {
            resetSession(false)
        } else {
            keyboardHidden = true
            if (hasActiveStrokes()) recognisePending(null)
            timer?.cancel()
            preview?.cancel()
            clearPreviews()
            stripPreview = null
            stripShowsPreview = false
            lastWords = emptyList()
            lastSpaceless = null
            lastGestureWord = null
        }
        // The release timer starts in every branch, so the recognizers can be freed while the
        // keyboard stays hidden.
        recogniserRelease.start {}
    }

    // The release timer is cancelled only if the pad is up; a shown keyboard without the pad
    // leaves it running.
    fun onKeyboardShown() {
        keyboardHidden = false
        keyboardShown = true
        if (padUp) {
            recogniserRelease.cancelJob()
        }
    }

    // Stores the application context and the pad's locale and subtype. A new model tag drops
    // unsent strokes and previews but keeps running batches, and closes the other recognizers once
    // the running recognition ends.
    fun onPadShown(context: Context, subtype: Subtype?, tag: String?, width: Float, height: Float) {
        this.context = context.applicationContext ?: context
        recogniserRelease.cancelJob()
        padUp = true
        keyboardHidden = false
        padLocale = subtype?.primaryLocale
        padSubtypeId = subtype?.id
        if (tag != modelTag) {
            padPreview = null
            stripPreview = null
            preview?.cancel()
            previewAgain = false
            lastWords = emptyList()
            lastSpaceless = null
            lastGestureWord = null
            strokes.removeAll { !it.isRecognizing }
            current = null
            revision += 1
            modelTag = tag
            switchRecognizer(tag ?: "")
        }
        // Clamping to 1 keeps line thresholds and widths above zero before the first layout.
        areaWidth = if (width < 1f) 1f else width
        areaHeight = if (height < 1f) 1f else height
    }

    // Pending ink is still recognised, then every recognizer is closed once the running
    // recognition ends, and the release timer starts.
    fun onPadHidden() {
        padUp = false
        lastWords = emptyList()
        lastSpaceless = null
        lastGestureWord = null
        if (hasActiveStrokes()) {
            recognisePending(null)
        }
        switchRecognizer(null)
        recogniserRelease.start {}
    }

    /** Once the running recognition ends, flushes the stats and closes every recogniser but [keep]'s. */
    private fun switchRecognizer(keep: String?) {
        val previous = recognition
        scope.launch { previous?.join(); flushStats(); HandwritingRecognizerManager.closeRecognizersExcept(keep) }
    }

    // Counts abandoned strokes, resets without uncounting words and sends the stats.
    fun finishSession() {
        if (strokes.isNotEmpty()) stats.fieldChangeDropped++
        resetSession(false)
        flushStats()
    }

    fun clearInflightBatch() {
        inflightBatch = emptySet()
    }

    fun clearInflightPreview() {
        inflightPreview = null
    }

    // Normalises the readings and commits the first one. Glide mode commits it with no
    // alternatives. Normal fields commit plainly, through the candidate path or through locale
    // casing. Raw-input and password fields commit it plainly without alternatives. On success the
    // alternatives go to the strip as lastWords.
    fun commitWords(context: Context, candidates: List<String>, contextBefore: String, locale: LanguageTagCompanion?) {
        try {
            val keyInput = AppResolver.getKeyboardManager(context).value as KeyInputController
            val session = AppResolver.getEditorInstance(context).value as KeyboardTextEditor
            val suggestionController = AppResolver.getNlpManager(context).value as SuggestionController
            var words = TextContextUtils.normalizeTexts(candidates)
            if (words.isEmpty()) {
                stats.empty++
                return
            }
            val editorInfo = session.activeInfoFlow.value
            val voice = keyInput.isMediaSearchActive()
            // If the paste check throws, the cursor is treated as not after a paste.
            val edited = runCatching { session.isCursorAfterPaste() }.getOrDefault(false)
            // Captured so that an unchanged expected-content object after the commit leaves
            // lastCommitAwaiting empty.
            val publishedBefore = session.getExpectedContent()
            lastSpaceless = null
            lastGestureWord = null
            val returned: Boolean
            if (voice) {
                returned = session.commitTextInput(words.first())
                words = emptyList()
            } else if (!editorInfo.isRawInputEditor && !WordBreakUtils.isPasswordInputType(editorInfo.inputType)) {
                // A first word that does not start with a script character is committed as it is
                // and claimed as lastSpaceless.
                if (!TextContextUtils.startsWithScriptChar(words.first())) {
                    returned = session.commitText(words.first(), false)
                    lastSpaceless = words.first()
                } else if (!edited &&
                    TextContextUtils.shouldUseCandidate(contextBefore, candidates.first(), createScriptConfig(context))
                ) {
                    // Alternatives come from the raw candidates and the text before the cursor,
                    // while the committed text is the trimmed first raw candidate.
                    words = TextContextUtils.buildCandidates(contextBefore, candidates)
                    val typed = candidates.first().trim()
                    returned = session.commitText(typed, false)
                    lastGestureWord = words.firstOrNull()
                } else {
                    val subtypeId = runCatching {
                        (AppResolver.getSubtypeManager(context).value as SubtypeManager).activeSubtype.id
                    }.getOrNull()
                    // Without an explicit locale, the pad's locale applies only while another subtype is active.
                    val routed = locale ?: padLocale?.takeIf {
                        // If pad subtype 5 is also the active subtype, routed is null; if subtype
                        // 7 is active instead, routed is the pad locale.
                        !(padSubtypeId != null && subtypeId != null && padSubtypeId == subtypeId)
                    }
                    val selectionOpen = runCatching {
                        session.getExpectedContent()
                            .selection.isExpanded
                    }.getOrDefault(false)
                    // With no routed locale, the pad locale still applies when the selection is
                    // expanded; only with a layout locale is the keyboard shift state read for
                    // casing.
                    val layoutLocale = routed ?: padLocale?.takeIf { selectionOpen }
                    val keyboard = layoutLocale?.let { keyInput.activeState.inputShiftState }
                    val caseProvider = session.suggestionCasing(routed, keyboard)
                    // Casing can make two readings equal, and distinct keeps the first, so "Hello"
                    // and "hello" can collapse into one alternative.
                    words = words.map { caseProvider(it) }.distinct()
                    returned = session.commitTextInput(words.first())
                    lastGestureWord = words.first()
                }
            } else {
                returned = session.commitText(words.first(), false)
                words = emptyList()
            }
            // A rejected commit ends every claim and preview, so a later strip tap is not matched
            // against text that was never written.
            if (!returned) {
                lastSpaceless = null
                lastGestureWord = null
                lastWords = emptyList()
                clearPreviews()
                stripShowsPreview = false
                stats.replaceDropped++
                return
            }
            lastCommitAwaiting = session.getExpectedContent()
                .takeIf { it !== publishedBefore }?.selection
            lastWords = words
            stripPreview = null
            stripShowsPreview = false
            if (words.isNotEmpty()) {
                suggestionController.showGlidePreview(words)
            }
            // Counted only after the editor accepted the commit.
            stats.words++
        } catch (exception: Exception) {
            Timber.e(exception, "[Handwriting] commit failed")
        }
    }

    // Clears every preview; the strip is refreshed only if it was showing preview labels.
    fun clearPreviews() {
        if (stripShowsPreview || stripPreview != null || padPreview != null || inflightPreview != null) {
            val stripShowing = stripShowsPreview || stripPreview != null
            stripPreview = null
            padPreview = null
            inflightPreview = null
            if (stripShowing) updateSuggestions()
        }
    }

    // Drops the strip claims; previews are cleared only if one exists.
    fun forgetStripClaims() {
        lastWords = emptyList()
        lastGestureWord = null
        lastSpaceless = null
        if (!stripShowsPreview && stripPreview == null && padPreview == null && inflightPreview == null) return
        clearPreviews()
    }

    fun updateSuggestions() {
        stripShowsPreview = false
        val ctx = context ?: return
        runCatching {
            val textEditor = AppResolver.getEditorInstance(ctx).value as KeyboardTextEditor
            val newest = lastWords.firstOrNull()
            if (newest != null &&
                textEditor.getExpectedContent()
                    .textBeforeSelection.trimEnd().endsWith(newest)
            ) {
                val suggest = AppResolver.getNlpManager(ctx).value as SuggestionController
                suggest.showGlidePreview(lastWords)
            } else {
                val keyInput = AppResolver.getKeyboardManager(ctx).value as KeyInputController
                keyInput.nlpManager.requestSuggestions(keyInput.subtypeManager.activeSubtype, textEditor.getExpectedContent())
            }
        }
    }

    // A null snapshot means there is nothing to send; a failing analytics call is ignored.
    fun flushStats() {
        val fields = stats.takeSnapshotAndReset() ?: return
        runCatching { AnalyticsFacade.trackEvent("handwriting_session", fields) }
    }

    // Abandons all ink and any running result, through resetSession's generation bump, but keeps
    // the awaited commit. Claims survive unless the strip showed a tentative preview, and in that
    // case normal suggestions replace it.
    fun flushPending() {
        val stripWasTentative = stripShowsPreview || stripPreview != null
        if (strokes.isEmpty() && !stripWasTentative && recognition?.isActive != true) return
        if (strokes.isNotEmpty()) stats.fieldChangeDropped++
        val held = lastCommitAwaiting
        val words = lastWords
        val spaceless = lastSpaceless
        val gesture = lastGestureWord
        resetSession(false)
        // Restored because resetSession cleared it, so a later discard can still uncount the last
        // word.
        lastCommitAwaiting = held
        // Without a tentative strip, the committed words stay claimable.
        if (!stripWasTentative) {
            lastWords = words
            lastSpaceless = spaceless
            lastGestureWord = gesture
        }
        if (stripWasTentative) {
            val ctx = context ?: return
            runCatching {
                val keyInput = AppResolver.getKeyboardManager(ctx).value as KeyInputController
                val textEditor = AppResolver.getEditorInstance(ctx).value as KeyboardTextEditor
                keyInput.nlpManager.requestSuggestions(keyInput.subtypeManager.activeSubtype, textEditor.getExpectedContent())
            }
        }
    }

    fun clearOverriddenToken() {
        overriddenToken = -1
    }

    fun clearInflightToken() {
        inflightToken = -1
    }

    // Builds the word check used by capitalization and candidate choice; without a keyboard
    // manager, a prediction manager or a pad locale, the check answers null for every word.
    fun createScriptConfig(context: Context): (String) -> Boolean? {
        val keyInput =
            runCatching { AppResolver.getKeyboardManager(context).value as KeyInputController }.getOrNull()
                ?: return { null }
        val predictionManager =
            runCatching { PredictionManager.getInstance() }.getOrNull()
                ?: return { null }
        val realLocale = padLocale?.languageTag('-')
            ?: return { null }
        // True exactly when the prediction engine reports itself loaded, and false if asking
        // fails.
        val speller = runCatching {
            (if (predictionManager.isEngineLoaded()) "4.1" else "").isNotEmpty()
        }.getOrDefault(false)
        // True only when the first pack language of the loaded model matches the first pack
        // language of the pad locale.
        val historical = runCatching {
            val pack = PackUtils.getPackLanguages(predictionManager.getLastLoadedLanguage())
            val base = PackUtils.getPackLanguages(realLocale)
            pack.isNotEmpty() && pack.first() == base.firstOrNull()
        }.getOrDefault(false)
        // Likely subtags fill in a missing script, so "en" yields "Latn"; an empty script becomes
        // null.
        val script = runCatching {
            ULocale.addLikelySubtags(ULocale.forLanguageTag(realLocale)).script
        }.getOrNull()
        return ScriptWordValidator(
            enabled = speller,
            checkScript = historical,
            scriptName = if (script.isNullOrEmpty()) null else script,
            fallbackValidator = predictionManager::isKnownWord,
        )
    }

    // True when some stroke has not yet been sent to a recognizer.
    fun hasActiveStrokes(): Boolean =
        strokes.isNotEmpty() && strokes.any { !it.isRecognizing }

    fun isRecognising(): Boolean =
        recognition?.isActive == true

    // Pad visibility as seen by the release timer: the pad must be up and the keyboard shown.
    fun isPadVisible(): Boolean =
        padUp && keyboardShown

    fun activeJobs(): List<Job> =
        listOfNotNull(recognition, preview)

    // The editor's input session counter identifies the field; a null result never matches in
    // routeFor, so such strokes are never delivered.
    fun currentFieldId(): Int? {
        val ctx = context ?: return null
        return runCatching {
            (AppResolver.getEditorInstance(ctx).value as KeyboardTextEditor).inputSessionCounter
        }.getOrNull()
    }

    // Glide mode is the keyboard manager's media-search state; a failed lookup counts as off.
    fun isGlideTarget(): Boolean {
        val ctx = context ?: return false
        return runCatching {
            (AppResolver.getKeyboardManager(ctx).value as KeyInputController).isMediaSearchActive()
        }.getOrDefault(false)
    }

    // Same field and mode while visible and not bare goes through the editor. The same field while
    // hidden or bare goes straight to the field, unless the strokes were written in glide mode.
    // Everything else is dropped.
    fun routeFor(
        fieldId: Int?,
        inSearch: Boolean,
        fieldBare: Boolean,
        hidden: Boolean = keyboardHidden,
    ): DeliveryRoute {
        val currentId = currentFieldId()
        val glide = isGlideTarget()
        if (fieldId != null && currentId != null && fieldId == currentId && inSearch == glide) {
            if (!hidden && !fieldBare) {
                return DeliveryRoute.THROUGH_EDITOR
            }
            if (!inSearch) {
                return DeliveryRoute.STRAIGHT_TO_FIELD
            }
            return DeliveryRoute.DROP
        }
        return DeliveryRoute.DROP
    }

    // Passing not bare and not hidden turns this into a pure field-and-mode match.
    fun deliversTo(fieldId: Int?, inSearch: Boolean): Boolean =
        routeFor(fieldId, inSearch, false, false) != DeliveryRoute.DROP

    fun recordStatsEvent(event: String) {
        stats.setLanguage(event)
    }

    // Runs block through the stats unless they treat it as dropped, given the current hidden
    // state.
    fun measureStats(block: () -> Unit) {
        stats.runUnlessDropped(block, keyboardHidden)
    }

    // A preview is still valid only if the text before the cursor equals the text it read as
    // context.
    private fun fieldStillMatches(context: Context, snapshot: RecognitionSnapshot): Boolean {
        val text = runCatching {
            val textEditor = AppResolver.getEditorInstance(context).value as KeyboardTextEditor
            textEditor.getExpectedContent().textBeforeSelection
        }.getOrDefault("")
        return text == snapshot.preContext
    }

    // Launched rather than run inline, because this runs from the completion handler of the
    // previous preview.
    fun rerunPreviewIfAsked() {
        if (previewAgain) {
            previewAgain = false
            scope.launch { modelTag?.let { startPreview(it) } }
        }
    }

    // Reads the unsent strokes with the text before the cursor as context. The readings are
    // published as the pad and strip preview only if the ink did not change meanwhile. A call
    // during a running preview just asks for one rerun.
    fun startPreview(tag: String) {
        if (preview?.isActive == true) {
            previewAgain = true
            return
        }
        val ctx = context ?: return
        val job = scope.launch {
            previewReading = true
            try {
                // Captured before the suspending read, so ink added meanwhile makes this result
                // stale.
                val startRevision = revision
                val snapshots = strokes.filter { !it.isRecognizing }.map { it.toSnapshot() }
                if (snapshots.isNotEmpty()) {
                    val before = runCatching {
                        val textEditor = AppResolver.getEditorInstance(ctx).value as KeyboardTextEditor
                        textEditor.getExpectedContent()
                            .textBeforeSelection
                    }.getOrDefault("")
                    val result = recognizeWithLineShift(tag, snapshots, before, areaWidth, areaHeight) as? Candidates
                    // The readings become the pad and strip preview only while the strokes are
                    // still the ones read. Each shown label commits the raw reading it came from.
                    val shown = TextContextUtils.normalizeTexts(result?.texts.orEmpty())
                    if (result != null && shown.isNotEmpty() && startRevision == revision) {
                        // Each label keeps the first raw reading whose trimmed form equals it,
                        // which is the text committed when that label is tapped.
                        val rawFor = shown.map { label -> result.texts.first { it.trim() == label } }
                        val snapshot = RecognitionSnapshot(
                            revision, snapshots.size, before, result, result.texts, shown, rawFor, currentFieldId(),
                        )
                        padPreview = snapshot
                        stripPreview = snapshot
                        stripShowsPreview = true
                        runCatching { (AppResolver.getNlpManager(ctx).value as SuggestionController).showGlidePreview(shown) }
                    }
                }
            } finally {
                previewReading = false
            }
        }
        // Every finished preview, cancelled or not, starts the rerun that a stroke asked for while
        // it was reading.
        job.invokeOnCompletion { rerunPreviewIfAsked() }
        preview = job
    }

    // Returns the text before the selection start and after the selection end, or from the start
    // when fromSelectionStart is set; for "abcdef" selected from 2 to 4 that gives "ab" and "ef",
    // or "ab" and "cdef". A timeout gives null, and missing text gives two nulls.
    suspend fun readFieldText(timeoutMillis: Long, fromSelectionStart: Boolean): TextChange? {
        if (FlorisImeService.currentEditorInfo() == null) {
            return TextChange(null, null)
        }
        val connection = FlorisImeService.currentInputConnection() ?: return TextChange(null, null)
        // The extraction runs on the IO dispatcher under the timeout, so a slow editor cannot
        // block the main thread.
        val outcome = withTimeoutOrNull(timeoutMillis) { withContext(Dispatchers.IO) {
            val extracted = connection.getExtractedText(ExtractedTextRequest(), 0)
            val text = extracted?.text?.toString()
            if (extracted == null || text == null || extracted.selectionStart < 0) {
                TextChange(null, null)
            } else {
                val end = if (fromSelectionStart) extracted.selectionStart else extracted.selectionEnd
                TextChange(text.take(extracted.selectionStart), text.drop(end.coerceAtLeast(0)))
            }
        } }
        return outcome
    }

    // Strokes written on several lines are laid side by side and recognised once more when the
    // first read is much shorter than the number of lines.
    suspend fun recognizeWithLineShift(
        tag: String,
        snapshots: List<StrokeSamples>,
        contextBefore: String,
        width: Float,
        height: Float,
    ): Any? {
        // Languages written in boxes get a single plain recognition.
        if (!StrokeGrouping.isNotBoxedLanguage(tag)) {
            return HandwritingRecognizerManager.recognize(tag, snapshots, contextBefore, width, height)
        }
        val boxes = snapshots.map { strokeBox(it.xs, it.ys) }
        val groups = StrokeGrouping.groupStrokes(ArrayList(boxes), height * 0.15f)
        // Group indices start at 0, so the highest group plus one is the line count. For
        // example, groups [0, 0, 1, 2] give 3 lines.
        val lines = (groups.maxOrNull() ?: 0) + 1
        val result = HandwritingRecognizerManager.recognize(tag, snapshots, contextBefore, width, height)
        // With fewer than three lines the first reading is kept.
        if (lines < 3) return result
        val first = (result as? Candidates)?.texts?.firstOrNull()?.trim()?.toString() ?: ""
        if (!StrokeGrouping.isSingleLine(boxes, groups)) return result
        // Counts grapheme clusters, so a letter with a combining mark counts once.
        var graphemes = 0
        val characters = BreakIterator.getCharacterInstance()
        characters.setText(first)
        while (characters.next() != BreakIterator.DONE) {
            graphemes++
        }
        val trimmed = first.trim()
        // A lone punctuation mark is taken as a genuine short reading.
        if (trimmed.length == 1 && !Character.isLetterOrDigit(trimmed[0])) return result
        // A retry is made only when the reading has fewer than half a grapheme per line: 4 lines
        // read as "a" gives 2 < 4 and retries, while "abc" gives 6 >= 4 and keeps the reading.
        if (lines < 3 || graphemes * 2 >= lines) return result

        val rightToLeft = StrokeGrouping.isRtlLanguage(tag)
        val shifts = FloatArray(boxes.size)
        // When every stroke is in group 0, all shifts stay zero.
        if (boxes.isNotEmpty() && groups.max() != 0) {
            var previousEdge = Float.NaN
            var index = 0
            // Walks runs of consecutive strokes in the same group and moves each run's union box
            // to sit one gap beyond the previous run. Left to right, with a previous edge of 100,
            // minX 20 and height 40, the gap is 6 and the shift is 86.
            while (index < boxes.size) {
                val line = groups[index]
                var box = boxes[index]
                var last = index
                var next = index + 1
                while (next < boxes.size && groups[next] == line) {
                    box = box.union(boxes[next])
                    last = next
                    next++
                }
                val gap = maxOf(box.height, 1f) * 0.15f
                val shift = when {
                    previousEdge.isNaN() -> 0f
                    rightToLeft -> previousEdge - gap - box.maxX
                    else -> previousEdge + gap - box.minX
                }
                for (k in index..last) {
                    shifts[k] = shift
                }
                // The edge is taken after shifting, so each run lines up behind the run placed
                // before it.
                previousEdge = (if (rightToLeft) box.minX else box.maxX) + shift
                index = next
            }
            if (rightToLeft) {
                // Keep the shifted strokes from moving left of where the writing began.
                val shiftedLeft = boxes.indices.minOf { boxes[it].minX + shifts[it] }
                val originalLeft = boxes.minOf { it.minX }
                // The whole row moves right by the overshoot, so the leftmost shifted stroke lands
                // on the original left edge.
                if (shiftedLeft < originalLeft) {
                    for (k in 0 until shifts.size) {
                        shifts[k] = originalLeft - shiftedLeft + shifts[k]
                    }
                }
            }
        }
        // Only x moves; y and the timestamps stay as written.
        val shifted = snapshots.mapIndexed { strokeIndex, stroke ->
            val xs = FloatArray(stroke.pointCount)
            for (k in 0 until stroke.pointCount) {
                xs[k] = stroke.xs[k] + shifts[strokeIndex]
            }
            StrokeSamples(xs, stroke.ys, stroke.times)
        }
        // The width grows by the line count, so the row laid side by side fits the area the
        // recognizer is given.
        val retried = HandwritingRecognizerManager.recognize(tag, shifted, contextBefore, lines * width, height)
        // An empty or unusable retry falls back to the first result.
        if (retried is Candidates && retried.texts.isNotEmpty()) {
            return retried
        }
        return result
    }
}
