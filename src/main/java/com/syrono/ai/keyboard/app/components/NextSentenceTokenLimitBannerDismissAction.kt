/*
 * Acts as the banner's dismiss handler. It logs an event for the auto-disabled variant, calls
 * onDismiss only for low acceptance, and otherwise marks the premium or free banner as shown.
 * Every path then clears the shared state and calls onComplete.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.AppPrefs

class NextSentenceTokenLimitBannerDismissAction(
    private val isAutoDisabled: Boolean,
    private val isLowAcceptanceRate: Boolean,
    private val onDismiss: () -> Unit,
    private val isPremiumLimit: Boolean,
    private val onComplete: () -> Unit,
    private val prefs: AppPrefs,
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Declining auto-disable only logs an event; the feature preference stays unchanged.
        if (isAutoDisabled) {
            // User declined auto-disable request
            Analytics.track("next_sentence_auto_disable_banner_dismissed", null)
        } else if (isLowAcceptanceRate) {
            // User chose to continue using suggestions; just dismiss
            onDismiss()
        } else {
            // Mark the free/premium limit banner as shown
            if (isPremiumLimit) {
                prefs.user.nextSentencePremiumLimitBannerShown.set(true, true)
            } else {
                prefs.user.nextSentenceFreeLimitBannerShown.set(true, true)
            }
        }

        // Reset animation/state
        state.value = false
        onComplete()
    }
}
