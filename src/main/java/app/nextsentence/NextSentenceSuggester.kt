/*
 * Keeps a single inline "next sentence" chip in step with what the user types. Text from
 * onTextChanged goes into textFlow, and a collectLatest collector runs fetchSuggestion. That
 * method passes a chain of gates, asks nextSuggestionClient for a chip in a lazily started job,
 * and has classifyChip vet the chip before it is stored. SuggestionState sits in stateRef and is
 * always replaced whole, while updateSuggestion is the only writer of the currentSuggestion and
 * showSuggestion flows the UI reads. An accepted chip becomes a PendingVerdict whose outcome is
 * reported once, either on the next acceptance or after 30 seconds. Display and accept counters in
 * MilestoneTracker drive the throttle factor and the banner check.
 */
package app.nextsentence

import app.analytics2.AnalyticsFacade
import app.analytics2.TextStatsHelper
import timber.log.Timber
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.syroNoServer
import com.syrono.ai.keyboard.editorInstance
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.nlpManager
import com.syrono.ai.keyboard.subtypeManager
import editor.EditorInfoWrapper
import editor.ImeAction
import app.feedback.markAccepted
import app.feedback.reportVerdict
import tracking.TrackedGeneration
import app.handwriting.ContextFactory
import app.currency.KeyboardFlags
import com.syrono.ai.keyboard.app.florisPreferenceModel
import app.spelling.EditorEligibility

import android.content.Context
import android.os.SystemClock

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Constructing an instance at once starts the text collector and the cache cleanup loop in scope,
 * and tries to register the sign-in listener.
 */
class NextSentenceSuggester(private val context: Context) {
    /**
     * Gates both server calls, markAccepted and reportVerdict, so nothing is sent for a signed-out
     * user.
     */
    private val hasFirebaseUser: () -> Boolean = { FirebaseAuth.getInstance().currentUser != null }
    /**
     * Each sign-in change passes the current uid to the callback, or null when signed out;
     * watchAccount registers it at most once.
     */
    private val addAuthListener: ((String?) -> Unit) -> Unit = { onUidChanged ->
        FirebaseAuth.getInstance().addAuthStateListener { auth -> onUidChanged(auth.currentUser?.uid) }
    }
    /**
     * Builds a fresh TokenFilter on every call; when it yields null, classifyChip skips all word
     * checks and keeps every chip.
     */
    private val knownWords: () -> TokenFilter? = { ContextFactory(context, 7).invoke() as TokenFilter? }
    /**
     * SupervisorJob keeps a failing child, such as a request job, from cancelling the text
     * collector or cache cleanup running in the same scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val networkScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Cleared on acceptance and on account change; the cleanup loop started in init runs beside
     * it.
     */
    private val cache = SuggestionCache()
    val prefs by florisPreferenceModel()
    val blockingPref by context.blockingPref()
    private val nextSuggestionClient = TokenAggregator(context)
    val editorInstance by context.editorInstance()
    private val keyboardManager by context.keyboardManager()
    private val syroNoServer by context.syroNoServer()
    private val subtypeManager by context.subtypeManager()
    /**
     * Written only by updateSuggestion, and only when the value actually changes.
     */
    private val _currentSuggestion = MutableStateFlow("")
    val currentSuggestion: StateFlow<String> = _currentSuggestion.asStateFlow()
    private val _showSuggestion = MutableStateFlow(false)
    val showSuggestion: StateFlow<Boolean> = _showSuggestion.asStateFlow()
    /**
     * Holds the latest SuggestionState; callers swap it with updateAndGet or compareAndSet, so
     * concurrent callbacks never see a half-updated state.
     */
    private val stateRef = AtomicReference(SuggestionState("", "", "", "", "", null, null, false, false, false))
    /**
     * Hands out tickets so that only the newest scheduled display update recomputes the chip.
     */
    private val displayUpdates = CallGate()
    private val milestoneTracker = MilestoneTracker(context)
    /**
     * Null means idle; because the collector uses collectLatest, a new value cancels a
     * fetchSuggestion still suspended for older text.
     */
    private val textFlow = MutableStateFlow<String?>(null)
    private val currentApiJob = JobTracker()
    /**
     * At most one accepted chip waits for its outcome; reportOutcome clears it with compareAndSet
     * so each is reported once.
     */
    private val pendingVerdict = AtomicReference<PendingVerdict?>(null)
    val nlpManager by context.nlpManager()
    /**
     * Together with heldDisplayLogJob, this defers the "displayed" analytics event until the hold
     * allows logging.
     */
    private val displayLogHold = HeldContextHolder()
    private val heldDisplayLogJob = AtomicReference<Job?>(null)
    private val account = UidGuard()
    /**
     * Ensures the auth listener is added only once; it is reset to false when registration throws,
     * so a later call can retry.
     */
    private val watchingAccount = AtomicBoolean(false)
    private var cacheCleanupJob: Job

    /**
     * Tracked generation from the last onSuggestionAccepted; onChipAccepted moves it into the
     * PendingVerdict and clears it.
     */
    private var acceptedGeneration: TrackedGeneration? = null
    private var pendingVerdictJob: Job? = null

    @Volatile
    private var lastAcceptedChip: String? = null

    @Volatile
    private var frcFlag = false

    private var onLowAcceptanceRateDetected: (() -> Unit)? = null
    private var onTokenLimitReached: ((String) -> Unit)? = null

    init {
        // One-time defaults: installs older than the cutoff start with the feature switched off.
        if (!prefs.user.nextSentenceFeatureDisabled.get()) {
            // Only this branch turns the setting off; newer installs keep whatever
            // nextSentenceCompletion already holds.
            if (prefs.user.createdAt.get() < 1763622000L) {
                prefs.correction.nextSentenceCompletion.set(false, true)
            }
            // Setting this marker to true makes the whole block run once per install, whichever
            // way the date check went.
            prefs.user.nextSentenceFeatureDisabled.set(true, true)
        }
        scope.launch {
            // requestedAt is read when the text is collected, not when the request is later made.
            textFlow.collectLatest { text ->
                if (text != null) fetchSuggestion(text, SystemClock.elapsedRealtime())
            }
        }
        cacheCleanupJob = scope.launch { cache.runCleanup() }
        // Registration may fail here, since FirebaseAuth can be unavailable at construction;
        // fetchSuggestion calls watchAccount again before each request.
        watchAccount()
    }

    // Starts already expired so the first check reads Remote Config.
    @Volatile
    private var frcFlagReadAt = -60_000L

    val state: SuggestionState
        get() = stateRef.get()

    /**
     * Caches the Remote Config flag for 60 seconds: after a read at 100_000 ms, calls up to
     * 159_999 ms return the cached value. On an exception it returns false without touching the
     * cache, so the next call reads again.
     */
    fun isFrcEnabled(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - frcFlagReadAt < 60_000L) return frcFlag
        val enabled = try {
            FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_next_sentence_suggestion")
        } catch (_: Exception) {
            return false
        }
        frcFlag = enabled
        frcFlagReadAt = now
        return enabled
    }

    fun watchAccount() {
        // compareAndSet makes concurrent callers race safely, so only one of them adds a listener.
        if (watchingAccount.compareAndSet(false, true)) {
            val error = runCatching {
                addAuthListener { uid -> onAccountChanged(uid) }
            }.exceptionOrNull()
            if (error != null) {
                watchingAccount.set(false)
                Timber.w("NSS: could not watch sign-in: " + error.message)
            }
        }
    }

    /**
     * Runs only when UidGuard reports a uid different from the last one seen. It cancels the
     * in-flight request, drops cached chips, hides the chip and discards any pending verdict
     * without reporting it.
     */
    private fun onAccountChanged(uid: String?) {
        if (account.markUidSeen(uid)) {
            currentApiJob.cancelCurrent()
            cache.clear()
            // The limit flags are reset explicitly here, whereas the other resets in this class
            // use plain empty().
            stateRef.updateAndGet { it.empty().copy(isFreeTokenLimitReached = false, isPremiumTokenLimitReached = false) }
            // A failing preference write does not stop the rest of the reset.
            runCatching {
                prefs.user.nextSentenceFreeLimitBannerShown.set(false, true)
                prefs.user.nextSentencePremiumLimitBannerShown.set(false, true)
            }
            updateSuggestion("", false)
            pendingVerdict.set(null)
            pendingVerdictJob?.cancel()
            pendingVerdictJob = null
            acceptedGeneration = null
        }
    }

    /**
     * Keeps at most the last 400 characters; for a 1000-character text, characters 600 to 999 are
     * kept.
     */
    private fun clipContext(prevId: String): String {
        return if (prevId.length <= 400) prevId else prevId.takeLast(400)
    }

    /**
     * Records the acceptance, clears the cache, state and visible chip, and logs analytics. It
     * returns the accepted display text and its original, taken before the state was emptied.
     * Token counts arrive as strings, and any that do not parse are logged as 0.
     */
    fun onSuggestionAccepted(accepted: SuggestionState): Pair<String, String> {
        val suggestion = accepted.display
        val original = accepted.original
        val data = accepted.lastTokenData
        if (hasFirebaseUser()) {
            syroNoServer.markAccepted(accepted.tracked)
        }
        // Stored even when no user is signed in, so the later PendingVerdict still carries it.
        acceptedGeneration = accepted.tracked

        milestoneTracker.incrementCounter("suggestions_accepted")
        milestoneTracker.incrementCounter("total_suggestions_accepted")

        cache.clear()
        stateRef.updateAndGet { it.empty() }
        updateSuggestion("", false)
        try {
            val params = mutableMapOf<String, Any>(
                "user_plan" to blockingPref.getSelectedPlan()
            )
            params.putAll(TextStatsHelper.textStats(suggestion, "response"))
            if (data != null) {
                params["input_token_count"] = data.inputTokens.toLongOrNull() ?: 0L
                params["output_token_count"] = data.outputTokens.toLongOrNull() ?: 0L
                params["cached_token_count"] = data.cachedTokens.toLongOrNull() ?: 0L
            }
            AnalyticsFacade.logEvent("next_sentence_suggestion_accepted", params)
        } catch (e: Exception) {
            Timber.e(e, "Error tracking enhanced suggestion acceptance")
        }
        return Pair(suggestion, original)
    }

    fun trackMilestone(eventName: String) {
        val milestone = milestoneTracker.loadMilestoneState()
        // Integer division gives the milestone number; for example, a target of 350_000 yields 3.
        val milestoneNumber = (milestone.target / 100_000L).toInt()
        val bannerShownCount = milestoneTracker.sharedPrefs.getLong("disable_banner_shown_count", 0L)
        val totalAccepted = milestoneTracker.sharedPrefs.getLong("total_suggestions_accepted", 0L)
        val totalDisplayed = milestoneTracker.sharedPrefs.getLong("total_suggestions_displayed", 0L)
        AnalyticsFacade.logEvent(
            eventName, mutableMapOf<String, Any>(
                "milestone_number" to milestoneNumber,
                "banner_shown_count" to bannerShownCount,
                "milestone_suggestions_displayed" to milestone.suggestionsDisplayed,
                "milestone_suggestions_accepted" to milestone.suggestionsAccepted,
                "total_suggestions_displayed_ever" to totalDisplayed,
                "total_suggestions_accepted_ever" to totalAccepted,
                "user_plan" to milestoneTracker.blockingPref.getSelectedPlan()
            )
        )
    }

    /**
     * Reports the outstanding verdict, if any. A non-null prevId is evaluated with position 0.
     * Otherwise the live editor text and its selection start are used. The position goes to
     * reportOutcome's replacementType parameter, and the label goes to its graphemeCount
     * parameter.
     */
    fun resolvePendingVerdict(
        prevId: String?,
        replacementType: String
    ) {
        val pending = pendingVerdict.get() ?: return
        // Cancelling the 30-second timer keeps it from trying to resolve a verdict that is already
        // handled.
        pendingVerdictJob?.cancel()
        pendingVerdictJob = null
        if (prevId != null) {
            reportOutcome(pending, prevId, 0, replacementType)
            return
        }
        val content = editorInstance.activeContentFlow.value
        reportOutcome(pending, content.text, content.selection.start, replacementType)
    }

    /**
     * Recomputes the part of the chip still left to show by running the current editor text
     * through SuggestionReducer. It returns null when nothing is showing, the editor is
     * ineligible, there is no context, or the reducer says to hide or clear.
     */
    private fun computeInlineSuggestion(): String? {
        if (_showSuggestion.value && _currentSuggestion.value.isNotEmpty() && isEditorEligible()) {
            val context = SuggestionTextUtils.extractContext(editorInstance.activeContentFlow.value)
            if (context != null) {
                val current = state
                val snapshot = SuggestionReducer.evaluateInput(
                    SuggestionTextUtils.completeFromContext(current.userInput, context), current, true
                )
                val remaining = snapshot.displayText
                if (snapshot.shouldShow && !snapshot.shouldClearAll && remaining.isNotEmpty()) return remaining
            }
        }
        return null
    }

    private suspend fun fetchSuggestion(
        text: String,
        requestedAt: Long
    ) {
        // No request is made unless the remote flag, the user setting, the editor, the token limits
        // of the user's plan and the editor context all allow it.
        if (!isFrcEnabled() || !prefs.correction.nextSentenceCompletion.get() || !isEditorEligible()) return
        val limits = stateRef.get()
        // Requests stop once the free limit is hit, unless the plan is not "free" and the premium
        // limit is not yet reached. For example, with the free limit reached, the premium limit
        // not reached and plan "premium", the request proceeds.
        if (limits.isFreeTokenLimitReached && (limits.isPremiumTokenLimitReached || blockingPref.getSelectedPlan() == "free")) {
            return
        }
        if (SuggestionTextUtils.extractContext(editorInstance.activeContentFlow.value) == null) {
            return
        }
        // Drops text that no longer matches the editor, for example when a newer edit landed while
        // this call was queued.
        if (!SuggestionTextUtils.isSameContext(clipContext(text), editorInstance.activeContentFlow.value)) {
            return
        }
        val (requestContext, completeSentence) = withContext(Dispatchers.Default) {
            nextSuggestionClient.buildContext(text)
        }
        // True only when getSuffixAfterContext returns exactly an empty string; a null or
        // non-empty suffix counts as not typing into the chip.
        val typingIntoSuggestion = if (state.hasInput) {
            SuggestionTextUtils.getSuffixAfterContext(state.userInput, text) == ""
        } else {
            false
        }
        // A request is made only when buildContext reports a complete sentence.
        val sync = completeSentence && !typingIntoSuggestion
        if (sync) {
            if (!state.hasCalledOnFirstSentence) {
                stateRef.updateAndGet { it.copy(hasCalledOnFirstSentence = true) }
            }
            watchAccount()
            // The generation advances even if the method returns just below, so an older job that
            // is still pending is no longer current.
            currentApiJob.advanceGeneration()
            val trimmed = clipContext(requestContext)
            if (state.display.isNotEmpty()) {
                val typed = SuggestionTextUtils.getSuffixAfterContext(state.userInput, text)
                if (!typed.isNullOrEmpty()) {
                    // The user is still typing into the current chip; keep it.
                    return
                }
            }
            // The old chip is cleared before the new request, so a stale chip never stays beside a
            // pending one.
            stateRef.updateAndGet { it.empty() }
            updateSuggestion("", false)
            // Started lazily so that startIfCurrent alone decides whether it runs. A null response
            // leaves the chip empty.
            val job = scope.launch(start = CoroutineStart.LAZY) {
                val chip = nextSuggestionClient.request(trimmed, requestedAt) ?: return@launch
                // Only DropChip discards the chip; a JoinFragment result is stored the same way as
                // KeepChip.
                if (classifyChip(text, chip) != DropChip) {
                    // userInput records the text the request was made for, which later checks
                    // compare against.
                    stateRef.updateAndGet { it.copy(userInput = text, display = chip, original = chip) }
                    updateSuggestion(chip, true)
                }
            }
            currentApiJob.startIfCurrent(job, currentApiJob.generation)
        }
    }

    // Decides whether a chip is shown as is, dropped, or joined to the word being typed.
    private suspend fun classifyChip(text: String, chip: String): SuggestionPart {
        val baseLookup = knownWords()
        // Without a lookup, or if checkCandidates returns null, the chip is kept unchecked.
        val lookup = if (baseLookup != null) CommonWordLoader.checkCandidates(context, baseLookup, text) else null
        val verdict: SuggestionPart
        if (lookup != null && !chip.isBlank()) {
            val trimmed = chip.trimStart().toString()
            val prefix = trimmed.takeWhile { SuggestionWords.isWordChar(it) }
            // When the text ends in whitespace, the chip is dropped if it starts right away with a
            // word, neither word holds digits, and isValidCompletion accepts the pair. For
            // example, after "hel " a chip "lo there" would be dropped when
            // isValidCompletion("hel", "lo") holds.
            if (text.isNotEmpty() && text.last().isWhitespace()) {
                val lastWord = SuggestionWords.extractWord(text.trimEnd().toString())
                verdict = if (lastWord == null) {
                    KeepChip
                } else if (chip.first() == trimmed.first() && prefix.isNotEmpty() &&
                    prefix.none { it.isDigit() } && lastWord.none { it.isDigit() } &&
                    SuggestionWords.isValidCompletion(lastWord, prefix, lookup)
                ) {
                    DropChip
                } else {
                    KeepChip
                }
            } else {
                // Otherwise the last word is still being typed, and the chip may continue it.
                val lastWord = SuggestionWords.extractWord(text)
                verdict = if (lastWord == null) {
                    KeepChip
                } else if (lastWord.any { it.isDigit() } || prefix.any { it.isDigit() }) {
                    KeepChip
                } else if (SuggestionWords.matchPartialWord(text, trimmed) != null) {
                    KeepChip
                } else {
                    // The word counts as complete if the lookup knows its id, sees it as a stop
                    // token, or marks it empty-token without it being a valid token.
                    val isCompleteWord = lookup.toTokenId(lastWord) != null || lookup.isStopToken(lastWord) ||
                        (lookup.isEmptyToken(lastWord) && !lookup.isValidToken(lastWord))
                    // The chip is joined when it starts with word characters with no leading space
                    // and it completes the word: either a valid completion of a complete word, or
                    // a fragment whose concatenation is an empty token.
                    if (chip.first() == trimmed.first() && prefix.isNotEmpty() &&
                        (if (isCompleteWord) SuggestionWords.isValidCompletion(lastWord, prefix, lookup)
                        else lookup.isEmptyToken(lastWord + prefix))
                    ) {
                        JoinFragment(lastWord)
                    } else if (isCompleteWord && prefix.firstOrNull()?.isLowerCase() == true &&
                        !lookup.isEmptyToken(prefix) && !lookup.isEmptyToken(lastWord + prefix)
                    ) {
                        DropChip
                    } else if (isCompleteWord) {
                        KeepChip
                    } else {
                        DropChip
                    }
                }
            }
        } else {
            verdict = KeepChip
        }
        when (verdict) {
            DropChip -> DebugCounters.increment("dropped")
            is JoinFragment -> DebugCounters.increment("joined")
            KeepChip -> DebugCounters.increment("kept")
        }
        return verdict
    }

    /**
     * With adaptive throttling on, or when the flag read throws, the factor is 1 until 100 chips
     * have ever been displayed. After that, an acceptance rate of at least 3% gives 1, at least 1%
     * gives 2, any acceptance below that gives 3, and none gives 4. For example, 3 accepted out of
     * 200 displayed is 1.5%, so the factor is 2.
     */
    fun getThrottleFactor(): Long {
        var adaptive = true
        try {
            adaptive = FirebaseRemoteConfig.getInstance().getBoolean("frc_next_sentence_adaptive_throttle_enabled")
        } catch (_: Exception) {
        }
        var factor = 1L
        if (adaptive) {
            try {
                val (displayed, accepted) = milestoneTracker.getSuggestionCounts()
                // This gate reads the lifetime counter, while the rate uses the counts from
                // getSuggestionCounts.
                if (milestoneTracker.sharedPrefs.getLong("total_suggestions_displayed", 0L) < 100L) {
                    return 1L
                }
                val rate = if (displayed > 0L) accepted.toFloat() / displayed else 0f
                // A lower acceptance rate makes requests rarer.
                if (!(rate >= 0.03f)) {
                    factor = if (rate >= 0.01f) 2L else if (accepted > 0L) 3L else 4L
                }
            } catch (_: Exception) {
            }
            return factor
        }
        return 1L
    }

    fun recordBannerShown() {
        // Stores the current milestone number, computed as target / 100_000 as in trackMilestone,
        // and increments the shown count.
        val title = (milestoneTracker.sharedPrefs.getLong("target", 0L) / 100_000L).toInt()
        val movedToEntity = milestoneTracker.sharedPrefs.getLong("disable_banner_shown_count", 0L) + 1L
        milestoneTracker.sharedPrefs.edit().apply {
            putInt("last_milestone_banner_shown", title)
            putLong("disable_banner_shown_count", movedToEntity)
            apply()
        }
    }

    /**
     * Returns false for an unspecified editor, for a search action, or if anything in the check
     * throws.
     */
    fun isEditorEligible(): Boolean {
        return runCatching {
            val info = editorInstance.activeInfoFlow.value
            val flagSet = keyboardManager.activeState.hasFlag(KeyboardFlags.FLAG_INCOGNITO)
            if (info != EditorInfoWrapper.Unspecified) {
                if (ImeAction.fromImeOptions(info.imeOptions) != ImeAction.SEARCH) {
                    EditorEligibility.isTextEditor(info.inputType, flagSet, info.imeOptions)
                } else false
            } else false
        }.getOrDefault(false)
    }

    /**
     * Deactivating cancels the request, and the null value cancels any suspended fetch through
     * collectLatest; a visible chip is also cleared.
     */
    fun setActive(active: Boolean) {
        if (!active) {
            currentApiJob.cancelCurrent()
        }
        if (!active) {
            textFlow.value = null
        }
        if (_showSuggestion.value && !active) {
            stateRef.updateAndGet { it.empty() }
            updateSuggestion("", false)
        }
    }

    /**
     * Cancels any held display log before clearing, so no "displayed" event is logged for a chip
     * that was dismissed.
     */
    fun dismiss() {
        displayLogHold.release()
        heldDisplayLogJob.getAndSet(null)?.cancel()
        stateRef.updateAndGet { it.empty() }
        updateSuggestion("", false)
    }

    fun onTextChanged(text: String) {
        // In incognito mode nothing is fetched. Unless the premium limit flag is set, the
        // positional copy blanks the first eight fields and keeps the last two.
        if (keyboardManager.activeState.isIncognitoMode) {
            if (!state.isPremiumTokenLimitReached) {
                stateRef.updateAndGet { it.copy("", "", "", "", "", null, null, false) }
                updateSuggestion("", false)
            }
            return
        }
        if (state.hasInput) {
            // Once the new text no longer extends the stored input, as after a deletion or a jump
            // elsewhere, the chip is discarded.
            if (!SuggestionTextUtils.isPrefixRelated(state.userInput, text)) {
                stateRef.updateAndGet { it.empty() }
                updateSuggestion("", false)
            }
        }
        // Recomputes the visible remainder asynchronously as the user types over the chip.
        if (!state.isPremiumTokenLimitReached && state.userInput.isNotEmpty()) {
            scheduleDisplayUpdate(text)
        }
        // Whitespace-only text counts as empty: the request is cancelled and the collector is set
        // idle.
        if (text.trim().isEmpty()) {
            currentApiJob.cancelCurrent()
            stateRef.updateAndGet { it.copy("", "", "", "", "", null, null, false) }
            updateSuggestion("", false)
            textFlow.value = null
            return
        }
        textFlow.value = text
    }

    /**
     * compareAndSet means a verdict already handled by the timer or by another acceptance is
     * ignored. The delay is floored to whole seconds, so 31_500 ms logs as 31.
     */
    fun reportOutcome(
        a: PendingVerdict,
        prevId: String,
        replacementType: Int,
        graphemeCount: String
    ) {
        if (!pendingVerdict.compareAndSet(a, null)) return
        try {
            val verdict = PostAcceptEvaluator.evaluate(replacementType, a.textBeforeCommit ?: "", a.suggestion, prevId)
            val delayMillis = System.currentTimeMillis() - a.acceptedAt
            AnalyticsFacade.logEvent(
                "next_sentence_suggestion_kept", mutableMapOf<String, Any>(
                    "outcome" to verdict.outcome,
                    "check_delay_seconds" to delayMillis / 1000,
                    "suggestion_word_count" to a.suggestion.split(" ").size,
                    "user_plan" to blockingPref.getSelectedPlan()
                )
            )
            // Edited text is sent only for the "edited" outcome, and only while the current editor
            // is eligible.
            val editedText = if (verdict.outcome == "edited" && isEditorEligible()) verdict.regionText else null
            if (hasFirebaseUser()) {
                syroNoServer.reportVerdict(
                    a.tracked, verdict.outcome, verdict.deletedFraction, verdict.wordsAdded, editedText
                )
            }
        } catch (e: Exception) {
            Timber.e(e, "Error tracking post-accept outcome")
        }
    }

    fun setOnLowAcceptanceRateDetected(callback: () -> Unit) {
        onLowAcceptanceRateDetected = callback
    }

    fun setOnTokenLimitReached(callback: (String) -> Unit) {
        onTokenLimitReached = callback
    }

    /**
     * A blank chip is ignored. Otherwise any earlier pending verdict is resolved with this text as
     * "next_accept" before a new one starts. The new verdict resolves after 30 seconds with a
     * "timer" label unless it is resolved first.
     */
    fun onChipAccepted(text: String, chip: String) {
        val trimmed = chip.trim()
        if (trimmed.isEmpty()) {
            return
        }
        lastAcceptedChip = trimmed
        resolvePendingVerdict(text, "next_accept")
        val pending = PendingVerdict(acceptedGeneration, text, trimmed, System.currentTimeMillis())
        acceptedGeneration = null
        pendingVerdict.set(pending)
        pendingVerdictJob = scope.launch {
            delay(30_000L)
            resolvePendingVerdict(null, "timer")
        }
    }

    fun trackDisplayed(text: String) {
        try {
            val oldTracker = milestoneTracker
            oldTracker.incrementCounter("suggestions_displayed")
            oldTracker.incrementCounter("total_suggestions_displayed")

            val params = mutableMapOf<String, Any>(
                "user_plan" to blockingPref.getSelectedPlan(),
                "throttle_factor" to getThrottleFactor()
            )
            params.putAll(TextStatsHelper.textStats(text, "response"))

            val usage = state.lastTokenData
            if (usage != null) {
                params["input_token_count"] = usage.inputTokens.toLongOrNull() ?: 0L
                params["output_token_count"] = usage.outputTokens.toLongOrNull() ?: 0L
                params["cached_token_count"] = usage.cachedTokens.toLongOrNull() ?: 0L
            }

            AnalyticsFacade.logEvent("next_sentence_suggestion_displayed", params)
        } catch (e: Exception) {
            Timber.e(e, "Error tracking suggestion display")
        }
    }

    /**
     * The ticket is checked when the coroutine runs, so a burst of calls collapses into one update
     * for the newest ticket.
     */
    fun scheduleDisplayUpdate(eventScope: String) {
        val token = displayUpdates.nextTicket()
        scope.launch {
            if (!displayUpdates.isCurrent(token)) return@launch
            val chip = computeInlineSuggestion()
            updateSuggestion(chip ?: "", chip != null)
        }
    }

    /**
     * A null text keeps the current chip text. An ineligible editor hides the chip and empties the
     * state. With no editor context, the state is emptied and the chip is hidden.
     */
    fun updateSuggestion(text: String?, show: Boolean) {
        var suggestion = text ?: _currentSuggestion.value
        var visible = show
        var shownText = ""
        var shown = false
        if (visible && !isEditorEligible()) {
            stateRef.updateAndGet { it.empty() }
            visible = false
            suggestion = ""
        }
        if (visible && SuggestionTextUtils.extractContext(editorInstance.activeContentFlow.value) == null) {
            stateRef.updateAndGet { it.empty() }
        } else {
            shownText = suggestion
            shown = visible
        }
        val wasShowing = _showSuggestion.value
        if (_currentSuggestion.value != shownText) {
            _currentSuggestion.value = shownText
        }
        if (_showSuggestion.value != shown) {
            _showSuggestion.value = shown
            // Hiding cancels any display log still held, so a chip that was never logged as
            // displayed is not logged later.
            if (!shown) {
                displayLogHold.release()
                heldDisplayLogJob.getAndSet(null)?.cancel()
            }
            // The "displayed" event fires only on a change from hidden to shown with non-empty
            // text.
            if (!wasShowing && shown && shownText.isNotEmpty()) {
                val stripShowing = nlpManager.internalSuggestions.second.isNotEmpty()
                if (displayLogHold.shouldLogNow(SystemClock.elapsedRealtime(), stripShowing)) {
                    trackDisplayed(shownText)
                    return
                }
                // Logging the display is held back until the hold lets it through.
                val job = scope.launch(start = CoroutineStart.LAZY) {
                    while (!displayLogHold.shouldLogNow(SystemClock.elapsedRealtime(), nlpManager.internalSuggestions.second.isNotEmpty())) {
                        delay(250L)
                    }
                    trackDisplayed(_currentSuggestion.value)
                }
                // Replaces and cancels any earlier held job, so at most one is waiting.
                heldDisplayLogJob.getAndSet(job)?.cancel()
                job.start()
            }
        }
    }

    /**
     * Checks whether typed text still matches the displayed chip. Advanced means the state moved
     * forward and was swapped in. Invalid means the chip no longer applies. Stale means it must be
     * recomputed.
     */
    fun checkTyped(text: String, displayed: String): TypedCheck {
        val current = state
        val result: TypedCheck = if (displayed.isNotEmpty()) {
            if (SuggestionTextUtils.isPrefixRelated(current.userInput, text)) {
                val typed = SuggestionTextUtils.completeFromContext(current.userInput, text)
                val snapshot = SuggestionReducer.evaluateInput(typed, current, true)
                if (snapshot.shouldClearAll) {
                    SuggestionInvalid
                } else if (snapshot.shouldShow && snapshot.displayText == displayed) {
                    val advanced = SuggestionReducer.applyResult(current, typed, snapshot)
                    val advancedContext = advanced.userInput
                    val advancedSuggestion = advanced.display
                    if (SuggestionTextUtils.isPrefixRelated(advancedContext, text)) {
                        val suffix = SuggestionTextUtils.getSuffixAfterContext(advancedContext, text)
                        if (suffix.isNullOrEmpty() ||
                            SuggestionTextUtils.findSuggestionOffset(suffix, advancedSuggestion, advancedContext) != null
                        ) {
                            SuggestionAdvanced(advanced)
                        } else {
                            SuggestionInvalid
                        }
                    } else {
                        SuggestionInvalid
                    }
                } else {
                    SuggestionStale
                }
            } else {
                SuggestionInvalid
            }
        } else {
            SuggestionInvalid
        }
        // If another thread replaced the state first, the compareAndSet fails and the result falls
        // through to Stale.
        if (result is SuggestionAdvanced && stateRef.compareAndSet(current, result.state)) {
            return result
        }
        if (result is SuggestionInvalid) {
            return result
        }
        // Both Stale results and a lost swap schedule a fresh display update.
        scheduleDisplayUpdate(text)
        return SuggestionStale
    }

    fun checkMilestoneBanner() {
        if (!prefs.correction.nextSentenceCompletion.get()) {
            Timber.d("Next sentence completion disabled, skipping banner check")
            return
        }
        scope.launch {
            // The banner check runs off the calling thread, and the callback is invoked only if
            // one was set.
            if (milestoneTracker.getBannerConfig()?.shouldShow == true) onLowAcceptanceRateDetected?.invoke()
        }
    }
}
