/*
 * Turns a token-limit error into state and analytics: it sends an analytics event at most once per
 * limit kind (premium or free) while the tracked pref is unset, sets the matching limit flag and
 * logs the hit. The listener is called only if that limit kind is not yet acknowledged, and the
 * suggestion is cleared either way.
 */
package app.nextsentence

import Kc.e_2
import app.analytics2.AnalyticsFacade

/**
 * Handle token limit reached
 */
internal suspend fun NextSentenceSuggester.handleTokenLimit(result: CursorUpdater) {
    // The cast throws ClassCastException for any other CursorUpdater result, so callers must route
    // only token-limit errors here.
    val tokenLimitResult = result as CursorUpdater.TokenLimitError


    if (tokenLimitResult.isPremiumLimit) {
        if (!prefs.tokenLimit.premiumLimitHitTracked.f()) {
            prefs.tokenLimit.premiumLimitHitTracked.j(true, true)
            AnalyticsFacade.trackEvent(
                "next_sentence_premium_user_hit_limit",
                mapOf(
                    "message" to tokenLimitResult.message,
                    "timestamp" to System.currentTimeMillis()
                )
            )
        }
        // Only the premium flag changes, and the free flag is copied through unchanged.
        updateState { it.copy(
            isPremiumTokenLimitReached = true,
            isFreeTokenLimitReached = it.isFreeTokenLimitReached
        ) }
    } else {
        if (!prefs.tokenLimit.freeLimitHitTracked.f()) {
            prefs.tokenLimit.freeLimitHitTracked.j(true, true)
            AnalyticsFacade.trackEvent(
                "next_sentence_free_user_hit_limit",
                mapOf(
                    "message" to tokenLimitResult.message,
                    "timestamp" to System.currentTimeMillis()
                )
            )
        }
        updateState { it.copy(
            isPremiumTokenLimitReached = it.isPremiumTokenLimitReached,
            isFreeTokenLimitReached = true
        ) }
    }

    e_2.a.o("TOKEN_LIMIT: 🚫 402 Token Limit Hit - isPremiumLimit: ${tokenLimitResult.isPremiumLimit}, message: '${tokenLimitResult.message}'")

    // Check if user has already acknowledged this limit type
    val hasAcknowledged = if (tokenLimitResult.isPremiumLimit) {
        prefs.tokenLimit.premiumLimitAcknowledged.f()
    } else {
        prefs.tokenLimit.freeLimitAcknowledged.f()
    }

    // An acknowledged limit skips the listener, so repeated hits don't prompt the user again.
    if (hasAcknowledged) {
        updateSuggestion("", isReady = false)
        return
    }

    // Notify the listener about the reached limit
    onTokenLimitReached?.invoke(tokenLimitResult.isPremiumLimit)

    // Always mark the suggestion as not ready when we hit a token limit
    updateSuggestion("", isReady = false)
}
