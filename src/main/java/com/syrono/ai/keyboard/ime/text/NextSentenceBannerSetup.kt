/*
 * Connects the next-sentence suggestion manager's three callbacks to the banner states. Then, only
 * when next-sentence completion is enabled, it asks the manager to check the acceptance rate.
 */
package com.syrono.ai.keyboard.ime.text

import androidx.compose.runtime.MutableState

import com.syrono.ai.keyboard.ime.sentenceSuggestion.NextSentenceSuggestionManager

import timber.log.Timber

internal fun setUpNextSentenceBanners(
    nextSentenceSuggestionManager: Lazy<NextSentenceSuggestionManager>,
    showTokenLimitBanner: MutableState<Boolean>,
    isTokenLimitPremium: MutableState<Boolean>,
    showLowAcceptanceBanner: MutableState<Boolean>,
    showAutoDisableBanner: MutableState<Boolean>
) {
    // The callbacks are registered before the early return, so they are in place even when the
    // check is skipped.
    with(nextSentenceSuggestionManager.value) {
        onTokenLimitReached = { isPremium ->
            showTokenLimitBanner.value = true
            isTokenLimitPremium.value = isPremium
        }
        onLowAcceptanceRateDetected = { showLowAcceptanceBanner.value = true }
        onAutoDisableBannerDetected = { showAutoDisableBanner.value = true }

        if (!prefs.correction.nextSentenceCompletion.get()) {
            Timber.d("Next sentence completion disabled, skipping banner check")
            // This returns from setUpNextSentenceBanners itself, because the with block is inline.
            return
        }
        checkAcceptanceRateAndTriggerBanner()
    }
}
