/*
 * Drives next-sentence suggestions for the keyboard. Each text change must pass two feature gates
 * and is reduced to a current sentence. The code then either keeps the shown suggestion, because
 * the user is typing further into it, or clears it and launches a network request. Results reach
 * the UI through the currentSuggestion and showSuggestion state flows, which updateUIState writes
 * and which also count displays for milestone analytics. Acceptance milestones decide whether the
 * low-acceptance or the auto-disable banner callback fires, and auto-disable also switches the
 * preference off.
 */
package com.syrono.ai.keyboard.ime.sentenceSuggestion

import android.content.Context

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.blockingPref
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import timber.log.Timber

class NextSentenceSuggestionManager(context: Context) {
    /**
     * Default-dispatcher scope for text processing, cache cleanup and banner checks; the
     * SupervisorJob keeps one failed child from cancelling its siblings.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * IO scope used here only for the suggestion request jobs stored in currentApiJob.
     */
    internal val networkScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val cache = NextSentenceCache()
    internal val prefs by florisPreferenceModel()
    internal val blockingPref by context.blockingPref()

    val nextSuggestionClient = NextSentenceSuggestionClient(context)

    private val _currentSuggestion = MutableStateFlow("")
    val currentSuggestion = _currentSuggestion.asStateFlow()

    internal val _showSuggestion = MutableStateFlow(false)
    val showSuggestion = _showSuggestion.asStateFlow()
    /**
     * Holds the most recent request; it is cancelled on every first-sentence text change, so at
     * most one request started here is live.
     */
    private var currentApiJob: Job? = null
    /**
     * Only hasCalledOnFirstSentence, original, userInput and lastTokenData are read or changed in
     * this class.
     */
    internal var currentState: SuggestionState = SuggestionState("", "", "", "", "", null, false, false, false)

    internal val milestoneTracker = NextSentenceTokenMilestoneTracker(context)

    /**
     * Created with no replay or buffer, so each emit suspends until a collector receives it.
     */
    internal val textFlow = MutableSharedFlow<String>()

    // Callback to notify about auto-disable banner - can be set by the UI layer
    var onAutoDisableBannerDetected: (() -> Unit)? = null

    // Callback to notify about low acceptance rate
    var onLowAcceptanceRateDetected: (() -> Unit)? = null

    // Callback to notify when the token limit is reached
    var onTokenLimitReached: ((Boolean) -> Unit)? = null

    init {
        // One-time migration: disable suggestions for users created before the cutoff
        if (prefs.user.nextSentenceFeatureDisabled.get().not()) {
            val userCreationDate = prefs.user.createdAt.get().toLong()
            val cutOffDate = 1763622000L // 20/11/2025 07:00:00 UTC
            // createdAt is compared to the cutoff as a Long in the same units. Earlier users have
            // completion switched off, and later users keep their setting.
            if (userCreationDate < cutOffDate) {
                prefs.correction.nextSentenceCompletion.set(false)
            }
            prefs.user.nextSentenceFeatureDisabled.set(true)
        }

        // Both long-running loops start with the manager and live as long as scope is not
        // cancelled.
        scope.launch { initializeTextFlow() }
        scope.launch { startCacheCleanupLoop(this@NextSentenceSuggestionManager) }
    }

    internal suspend fun processTextChange(text: String) {
        // Check both feature gates before processing
        if (!isFRCNextSentenceEnabled() || prefs.correction.nextSentenceCompletion.get().not()) return

        val result = withContext(Dispatchers.Default) {
            processTextChangeResult(text)
        }
        val (currentSentence, isFirstSentence) = result

        // Skip when the current sentence still equals the tracked user input
        val shouldResetBecauseSentenceChanged =
            currentState.original.isNotEmpty() &&
                    currentState.userInput.isNotEmpty() &&
                    currentSentence == currentState.userInput

        // Only the first-sentence case does work, and it is skipped when the current sentence is
        // exactly the tracked userInput of a live suggestion.
        if (isFirstSentence && !shouldResetBecauseSentenceChanged) {
            if (!currentState.hasCalledOnFirstSentence)
                currentState = currentState.copy(hasCalledOnFirstSentence = true)
            // Cancelled even when the suggestion is kept, so a request for an older context cannot
            // finish after newer typing.
            currentApiJob?.cancel()
            val latestContext = getLatestContext(currentSentence)

            // Check if we have a valid suggestion to preserve
            val hasValidSuggestion = currentState.original.isNotEmpty() && currentState.userInput.isNotEmpty()

            // Only preserve suggestion if user is still typing in the same context
            val shouldPreserveSuggestion = hasValidSuggestion &&
                latestContext.startsWith(currentState.userInput) &&
                latestContext.length > currentState.userInput.length

            if (!shouldPreserveSuggestion) {
                // Clear suggestion for new context, wrong direction, or user deleted text
                currentState = currentState.clearSuggestion()
                updateUIState("", false)

                // The request gets the trimmed context for the prompt and the full current
                // sentence separately.
                currentApiJob = networkScope.launch { apiCallLauncher(latestContext, currentSentence) }
            }
        }
    }

    /**
     * Keeps the tail, not the head, so the text nearest the cursor survives; a 450-character
     * sentence yields its last 400 characters.
     */
    internal fun getLatestContext(text: String, maxLength: Int = 400): String {
        return if (text.length > maxLength) {
            text.takeLast(maxLength)
        } else {
            text
        }
    }

    /**
     * Determines if FRC flag "frc_enable_next_sentence_suggestion" is enabled
     */
    internal fun isFRCNextSentenceEnabled(): Boolean {
        // Any exception from the Remote Config lookup turns the feature off rather than
        // propagating.
        return try {
            FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_next_sentence_suggestion")
        } catch (e: Exception) {
            false
        }
    }

    fun trackLowAcceptanceEvent(eventName: String) {
        val milestoneData = milestoneTracker.getCurrentMilestoneData()
        // Integer division maps the milestone's token target to its index, e.g. a target of 300000
        // gives milestone 3.
        val milestoneNumber = (milestoneData.target / 100000L).toInt()
        val bannerShownCount = milestoneTracker.getBannerShownCount()

        val properties =
            mutableMapOf<String, Any?>(
                "milestone_number" to milestoneNumber,
                "banner_shown_count" to bannerShownCount,
                "milestone_suggestions_displayed" to milestoneData.suggestionsDisplayed,
                "milestone_suggestions_accepted" to milestoneData.suggestionsAccepted,
                "total_suggestions_displayed_ever" to milestoneTracker.getTotalSuggestionsDisplayed(),
                "total_suggestions_accepted_ever" to milestoneTracker.getTotalSuggestionsAccepted(),
                "user_plan" to milestoneTracker.blockingPref.getSelectedPlan(),
            )

        Analytics.track(eventName, properties)
    }


    internal fun updateUIState(
        suggestion: String? = null,
        show: Boolean,
    ) {
        // A null suggestion keeps the current text, so callers can toggle visibility alone.
        val newSuggestion = suggestion ?: _currentSuggestion.value
        val newShow = show
        val currentShow = _showSuggestion.value

        if (_currentSuggestion.value != newSuggestion) {
            _currentSuggestion.value = newSuggestion
        }

        if (_showSuggestion.value != newShow) {
            _showSuggestion.value = newShow

            // Track metrics and analytics when suggestion is displayed
            if (!currentShow && newShow && newSuggestion.isNotEmpty()) {
                try {
                    milestoneTracker.incrementSuggestionsDisplayed()
                    milestoneTracker.incrementTotalSuggestionsDisplayed()

                    // Track suggestion displayed event with token metrics
                    val properties = mutableMapOf<String, Any>(
                        "response_text" to newSuggestion,
                        "user_plan" to blockingPref.getSelectedPlan()
                    )

                    // Add token data from last API call if available
                    currentState.lastTokenData?.let { tokenData ->
                        properties["input_token_count"] = tokenData.inputTokens.toLongOrNull() ?: 0L
                        // Token counts arrive as strings; any non-numeric value is reported as 0
                        // instead of failing the event.
                        properties["output_token_count"] = tokenData.outputTokens.toLongOrNull() ?: 0L
                        properties["cached_token_count"] = tokenData.cachedTokens.toLongOrNull() ?: 0L
                    }

                    Analytics.track(
                        "next_sentence_suggestion_displayed",
                        properties
                    )
                } catch (e: Exception) {
                    // Tracking failures are logged only, and the flow values above are already
                    // updated by then.
                    Timber.e(e, "Error tracking suggestion display")
                }
            }
        }
    }

    /** The low-acceptance banner's "keep enabled" answer. */
    fun onLowAcceptanceActionClicked() {
        trackLowAcceptanceEvent("next_sentence_low_usage_banner_keep_enabled")
    }

    internal fun checkAcceptanceRateAndTriggerBanner() {
        scope.launch {
            try {
                // A null decision means no milestone result is available, and nothing happens.
                val bannerDecision = milestoneTracker.getLatestBannerDecision()
                if (bannerDecision != null) {
                    if (bannerDecision.shouldShowAutoDisableBanner) {
                        // UI callbacks run on the main thread; the analytics event and the
                        // preference write follow on the background scope.
                        withContext(Dispatchers.Main) {
                            onAutoDisableBannerDetected?.invoke()
                        }
                        trackLowAcceptanceEvent("next_sentence_low_usage_auto_disabled")

                        // Auto-disable next sentence suggestions together with the auto-disable banner
                        prefs.correction.nextSentenceCompletion.set(false)

                        // The auto-disable path returns early so the ordinary low-acceptance
                        // banner is not also raised.
                        return@launch
                    }

                    // When shouldShow is false, neither banner fires.
                    if (!bannerDecision.shouldShow) {
                        return@launch
                    }

                    withContext(Dispatchers.Main) {
                        onLowAcceptanceRateDetected?.invoke()
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Error checking milestone-based acceptance rate")
            }
        }
    }

}
