package app.voice

import timber.log.Timber

import app.network.ApiRepository
import app.network.TrackTextReplaceEvent
import com.syrono.ai.keyboard.backend.TrackRequestEvent
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Measures voice-dictation acceptance. After a dictation transcript is inserted
 * into a text field, the tracker follows what happens to the field — text
 * changes, destructive keys, further edits, the retry button — and reports a
 * verdict for the dictation once it is resolved.
 *
 * ## Word comparison
 * The transcript is compared against the last non-empty text seen in the field
 * with a word heuristic: transcript words the final text still contains are
 * subtracted once each, and the remainder counts as deleted. The deleted count
 * over the transcript's word count is the deleted fraction.
 *
 * ## Error isolation
 * The keyboard-facing entry points wrap their work in try/catch(Throwable) so
 * that a tracker failure never propagates into the IME input path or crashes
 * the keyboard.
 */
object VoiceRejectTracker {

    /** How long after the last signal (destructive event or editing) to wait
     *  before finalizing. */
    private const val SETTLE_MS = 5_000L

    // Non-alphanumeric run: used to split into word tokens ignoring whitespace,
    // punctuation, and symbols across Latin and CJK scripts (\p{L} covers CJK).
    private val NON_WORD = Regex("[^\\p{L}\\p{N}]+")

    @Volatile
    private var pending: ExperimentTracker? = null

    /** Fire-and-forget scope for the settle timer and the verdict reports. */
    private val scope: CoroutineScope =
        CoroutineScope(Dispatchers.Default + SupervisorJob())

    /** The dictation still waiting for its verdict, if any. */
    fun getPending(): ExperimentTracker? = pending

    /**
     * Computes the verdict for [t] and sends it to the server. [trigger] names
     * what resolved the dictation and is only logged.
     */
    internal fun reportVerdict(t: ExperimentTracker, trigger: String) {
        val transcriptWords = tokenize(t.transcript)
        val finalWords = tokenize(t.lastNonEmptyText)
        // Transcript words the final text no longer contains, matched once each.
        val deletedCount = if (transcriptWords.isEmpty()) {
            0
        } else {
            val remaining = HashMap<String, Int>(finalWords.size * 2)
            for (word in finalWords) {
                remaining[word] = (remaining[word] ?: 0) + 1
            }
            var missing = 0
            for (word in transcriptWords) {
                val count = remaining[word] ?: 0
                if (count > 0) {
                    remaining[word] = count - 1
                } else {
                    missing++
                }
            }
            missing
        }
        var deletedPct = if (transcriptWords.isEmpty()) 0.0 else deletedCount.toDouble() / transcriptWords.size
        // Deletions seen through a windowed view, or texts this long, give no verdict.
        val unknown = (deletedPct > 0.0 && t.lastViewWasWindowed) ||
            t.transcript.length > 20000 || t.lastNonEmptyText.length > 20000
        if (t.retried) {
            deletedPct = 1.0
        } else if (unknown) {
            deletedPct = 0.0
        } else if (t.fieldEmptied && t.lastEventWasDestructive) {
            // Field cleared by a destructive key: the whole transcript is gone.
            deletedPct = 1.0
        }
        // Words of the final text that the baseline did not contain, matched once each.
        val addedCount = if (unknown) {
            0
        } else {
            val baselineWords = tokenize(t.baselineText.orEmpty())
            val remaining = HashMap<String, Int>(baselineWords.size * 2)
            for (word in baselineWords) {
                remaining[word] = (remaining[word] ?: 0) + 1
            }
            var added = 0
            for (word in finalWords) {
                val count = remaining[word] ?: 0
                if (count > 0) {
                    remaining[word] = count - 1
                } else {
                    added++
                }
            }
            added
        }
        val reason = when {
            t.retried -> "retried"
            unknown -> "unknown"
            deletedPct >= 1.0 -> "wiped"
            deletedPct > 0.0 && addedCount > 0 -> "corrected"
            deletedPct > 0.0 -> "trimmed"
            else -> "accepted"
        }
        val rejected = reason == "retried" || (reason != "unknown" && deletedPct >= 0.5)
        Timber.tag("VoiceReject")
        Timber.i(
            "verdict id=${t.experimentRequestId.take(8)} variant=${t.variant} reason=$reason " +
                "deleted=${(100 * deletedPct).toInt()}% added=$addedCount rejected=$rejected trigger=$trigger " +
                "lastWasDestructive=${t.lastEventWasDestructive} emptied=${t.fieldEmptied} " +
                "windowed=${t.lastViewWasWindowed} after=${System.currentTimeMillis() - t.insertedAt}ms"
        )
        t.server.trackTextReplaceEvent(
            TrackTextReplaceEvent(
                t.experimentRequestId,
                !rejected,
                System.currentTimeMillis() - t.insertedAt,
                System.currentTimeMillis(),
                null,
                deletedPct,
                reason,
                addedCount,
                if (!unknown && deletedPct > 0.0) t.lastNonEmptyText.take(2000) else null,
            )
        )
    }

    /** Lower-cased word tokens of [text]. */
    private fun tokenize(text: String): ArrayList<String> {
        val lower = text.lowercase(Locale.ROOT)
        val words = ArrayList<String>()
        for (word in NON_WORD.split(lower)) {
            if (!word.isBlank()) {
                words.add(word)
            }
        }
        return words
    }

    /**
     * Register a fresh dictation. Replaces any still-pending tracker, which is
     * resolved as `"superseded"` first.
     */
    fun trackInsert(
        server: ApiRepository,
        requestId: String?,
        variant: String?,
        transcript: String,
        latencyMs: Long,
        language: String,
        currentFieldText: String,
    ) {
        try {
            if (requestId.isNullOrBlank() || variant.isNullOrBlank()) return
            if (transcript.isBlank()) {
                Timber.tag("VoiceReject")
                Timber.w("insert ignored: empty transcript (variant=$variant)")
                return
            }

            // Finalize any prior pending tracker with whatever state it has.
            finishPending("superseded")

            val now = System.currentTimeMillis()
            val prefs = server.prefs
            val savedLang = prefs.user.country.get()
            val outputLang = savedLang.ifEmpty { Locale.getDefault().country }

            // The event timestamp is the insert time.
            server.trackRequestEvent(
                TrackRequestEvent(
                    uuid = requestId,
                    feature = "voice_transcribe",
                    featureType = "keyboard",
                    variant = variant,
                    api_latency = latencyMs,
                    language = language,
                    response_received_time = now,
                    input_length = 0,
                    output_length = transcript.length,
                    input_token = 0,
                    output_token = 0,
                    cached_token = 0,
                    user_country = outputLang,
                    userId = FirebaseAuth.getInstance().currentUser?.uid,
                )
            )

            // With an empty field text, the transcript itself is the baseline.
            val effectiveBaseline = if (currentFieldText.isNotEmpty()) currentFieldText else transcript

            val tracker = ExperimentTracker(
                experimentRequestId = requestId,
                variant = variant,
                transcript = transcript,
                insertedAt = now,
                server = server,
                baselineText = effectiveBaseline,
            )
            tracker.lastNonEmptyText = effectiveBaseline
            pending = tracker

            tracker.timerJob = scope.launch { TimeoutWatcher(tracker).run(this) }

            Timber.tag("VoiceReject")
            Timber.i(
                "insert id=${requestId.take(8)} variant=$variant chars=${transcript.length} " +
                    "lang=$language latency=${latencyMs}ms"
            )
        } catch (t: Throwable) {
            Timber.tag("VoiceReject")
            Timber.e(t, "tracker error swallowed")
        }
    }

    /**
     * A destructive key or action landed. The user counts as editing from now
     * on, and the settle window restarts from this moment.
     */
    fun onDestructiveEdit(trigger: String) {
        try {
            val t = pending ?: return
            t.markDestructiveKeySeen()
            t.lastEventWasDestructive = true
            t.startEditing()
            t.settleDeadline = System.currentTimeMillis() + SETTLE_MS
            Timber.tag("VoiceReject")
            Timber.d("destructive: $trigger")
        } catch (t: Throwable) {
            Timber.tag("VoiceReject")
            Timber.e(t, "tracker error swallowed")
        }
    }

    /**
     * Live-field text change — used to distinguish "text still present" from
     * "field was cleared". We keep the last non-empty text seen; an empty-text
     * callback marks the field as emptied.
     */
    fun onTextChanged(currentText: String, viewIsWindowed: Boolean) {
        try {
            val t = pending ?: return
            if (currentText.isEmpty()) {
                t.fieldEmptied = true
                return
            }
            // Field has text again: reset the emptied and destructive flags, since
            // a destructive key whose text survived was not a clear.
            t.fieldEmptied = false
            t.lastEventWasDestructive = false
            t.lastNonEmptyText = currentText
            t.lastViewWasWindowed = viewIsWindowed
        } catch (t: Throwable) {
            Timber.tag("VoiceReject")
            Timber.e(t, "tracker error swallowed")
        }
    }

    /** Pushes the settle deadline back while the user keeps editing. Extends
     *  only — does nothing before editing has started. */
    fun extendPendingDeadline() {
        try {
            val t = pending ?: return
            if (!t.editingStarted) return
            t.settleDeadline = System.currentTimeMillis() + SETTLE_MS
        } catch (t: Throwable) {
            Timber.tag("VoiceReject")
            Timber.e(t, "tracker error swallowed")
        }
    }

    /** User tapped the retry button — the transcript is definitively unwanted. */
    fun onRetryPressed() {
        try {
            val t = pending ?: return
            t.markRetried()
            Timber.tag("VoiceReject")
            Timber.i("retry pressed \u2014 rejecting id=${t.experimentRequestId.take(8)}")
            finishPending("retried")
        } catch (t: Throwable) {
            Timber.tag("VoiceReject")
            Timber.e(t, "tracker error swallowed")
        }
    }

    @Synchronized
    fun finishPending(
        reason: String,
    ) {
        val t = pending ?: return
        pending = null
        t.timerJob?.cancel()
        // The verdict is reported off the caller's thread.
        scope.launch { TrackerReporter(t, reason).run() }
    }
}
