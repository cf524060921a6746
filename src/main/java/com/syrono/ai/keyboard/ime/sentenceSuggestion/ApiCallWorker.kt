package com.syrono.ai.keyboard.ime.sentenceSuggestion

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Serves a cached suggestion when one applies, else checks token limits, then calls the API. Any
 * Exception thrown inside is logged and not rethrown.
 */
suspend fun NextSentenceSuggestionManager.apiCallWorker(apiCallContext: String, currentFullText: String) {
    try {
        // CACHE CHECK
        val cachedSuggestion = cache.getCachedSuggestion(apiCallContext)
        if (cachedSuggestion != null) {
            // Cache is valid, use the cached suggestion
            val suggestion = cachedSuggestion.cachedSuggestion
            val originalContext = cachedSuggestion.originalContext

            // The comparison ignores case. If the latest text already ends with the cached
            // suggestion, the cache is skipped and execution falls through to the limit check and
            // API call.
            val text = getLatestContext(currentFullText)

            // Only show the cached suggestion if the text doesn't already end with it
            if (!text.lowercase().endsWith(suggestion.originalSuggestion.lowercase())) {
                withContext(Dispatchers.Main) {
                    applyCachedSuggestion(
                        suggestion,
                        text,
                        originalContext
                    )
                }
                return // Exit early - cached suggestion was used, no API call needed
            }
        }
        
        // Check if user is premium and their tokens are reached
        val plan = blockingPref.getSelectedPlan()
        // && binds tighter than ||, so this blocks when both limits are reached, or when only the
        // free limit is reached and the plan is "free".
        val tokenLimit = currentState.isFreeTokenLimitReached && currentState.isPremiumTokenLimitReached ||
                (currentState.isFreeTokenLimitReached && !currentState.isPremiumTokenLimitReached &&
                        plan == "free")
        
        if (tokenLimit) {
             // User is premium with rate limit or free user with premium upgrade prompt
            withContext(Dispatchers.Main) {
                clearSuggestionDisplay()
            }
            return
        }

        // Make the API call with cancellation support
        Timber.d("LIVE_SUGGESTION: 🚀 Making API call with text: '$apiCallContext'")

        // Check for cancellation before making API call
        coroutineContext.ensureActive()

        // Use limit-aware method
        val result = nextSuggestionClient.getNextSentenceSuggestionWithLimitHandling(apiCallContext)

        when (result) {
            is SentenceSuggestionResult.Success -> {
                // Reset premium token limit reached preference on successful call (user has tokens again)
                val isPremiumRateLimitReached = prefs.user.nextSentencePremiumTokenLimitReached.get()
                // The stored premium-limit flag is only written when it is set, so successful
                // calls normally cause no pref write.
                if (isPremiumRateLimitReached) {
                    prefs.user.nextSentencePremiumTokenLimitReached.set(false, true)
                }

                // Check for cancellation before updating UI
                coroutineContext.ensureActive()

                // Successful suggestion
                withContext(Dispatchers.Main) {
                    // UI handlers run on Main.
                    applySuccess(result, apiCallContext)
                }
            }

            is SentenceSuggestionResult.TokenLimitError -> {
                // Handle token limit errors
                withContext(Dispatchers.Main) {
                    applyTokenLimitError(result)
                }
            }

            is SentenceSuggestionResult.GeneralError -> {
                // Handle other errors silently (don't show user-facing errors for general failures)
                Timber.e("LIVE_SUGGESTION: ❌ Error in API call: ${result.message}")
            }
        }

    } catch (e: Exception) {
        Timber.e(e, "LIVE_SUGGESTION: ❌ Error in API call")
    }
}
