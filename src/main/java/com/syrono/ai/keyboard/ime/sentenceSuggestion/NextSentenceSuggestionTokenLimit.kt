/*
 * Handles a token-limit result by marking either the premium or the free limit as reached, both in
 * persisted preferences and in currentState, then hides the suggestion UI. The persisted flag and
 * the analytics event are written only while that flag is still unset. The limit callback fires
 * whenever the matching banner-shown preference is false.
 */
package com.syrono.ai.keyboard.ime.sentenceSuggestion

import com.syrono.ai.keyboard.analytics.Analytics
import timber.log.Timber

internal fun NextSentenceSuggestionManager.applyTokenLimitError(result: SentenceSuggestionResult.TokenLimitError) {
        // Update state to show token limit reached
        currentState = if (result.isPremiumLimit) {
            // Checking the flag first sends the analytics event only on the first hit; later hits
            // skip both the write and the event.
            if (!prefs.user.nextSentencePremiumTokenLimitReached.get()) {
                prefs.user.nextSentencePremiumTokenLimitReached.set(true)
                Analytics.track(
                    "next_sentence_premium_user_hit_limit", mutableMapOf(
                        "message" to result.message,
                        "timestamp" to System.currentTimeMillis()
                    )
                )
            }
            // Only the premium flag changes and the free flag is carried over unchanged; the free
            // branch mirrors this.
            currentState.copy(
                isPremiumTokenLimitReached = true,
                isFreeTokenLimitReached = currentState.isFreeTokenLimitReached
            )
        } else {
            if (!prefs.user.nextSentenceFreeTokenLimitReached.get()) {
                prefs.user.nextSentenceFreeTokenLimitReached.set(true)
                Analytics.track(
                    "next_sentence_free_user_hit_limit", mutableMapOf(
                        "message" to result.message,
                        "timestamp" to System.currentTimeMillis()
                    )
                )
            }
            currentState.copy(
                isFreeTokenLimitReached = true,
                isPremiumTokenLimitReached = currentState.isPremiumTokenLimitReached
            )
        }
        Timber.w("TOKEN_LIMIT: \uD83D\uDEAB 402 Token Limit Hit - isPremiumLimit: ${result.isPremiumLimit}, message: '${result.message}'")
        val shouldShowBanner = if (result.isPremiumLimit) {
            !prefs.user.nextSentencePremiumLimitBannerShown.get()
        } else {
            !prefs.user.nextSentenceFreeLimitBannerShown.get()
        }
        // The callback is nullable, so with no listener set nothing is shown; this function never
        // sets the banner-shown preferences itself.
        if (shouldShowBanner) {
            onTokenLimitReached?.invoke(result.isPremiumLimit)
        }

        // Clear any current suggestion display
        updateUIState("", false)
    }
