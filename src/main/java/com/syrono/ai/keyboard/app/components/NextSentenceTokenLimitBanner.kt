/*
 * Shows a next-sentence suggestion banner that slides in from the bottom, in one of four variants
 * picked by the flags: auto-disabled, low acceptance rate, premium limit or free limit. On
 * entering composition it logs one analytics event for the variant, and for the low-acceptance
 * case it also records a usage milestone. The `visible` flag starts true and is passed to the
 * content together with the callbacks. The two action classes in this package set a flag like it
 * to false before calling back, which slides the banner out.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.nextSentenceSuggestionManager

@Composable
fun NextSentenceTokenLimitBanner(
    isPremiumLimit: Boolean,
    modifier: Modifier = Modifier,
    isLowAcceptanceRate: Boolean = false,
    isAutoDisabled: Boolean = false,
    onDismiss: () -> Unit,
    onComplete: () -> Unit = {}
) {

    val prefs by florisPreferenceModel()
    val ctx = LocalContext.current
    val blockingPref = ctx.blockingPref()
    val visible = remember { mutableStateOf(true) }
    val nextSentenceSuggestionManager = ctx.nextSentenceSuggestionManager()

    // Keyed on Unit, this block runs once each time the banner enters composition, not on
    // recomposition. The event therefore uses the flag values from the first composition.
    LaunchedEffect(Unit) {
        // Determine event and banner type for tracking
        val (eventName, bannerType) = when {
            // The first matching branch wins, so auto-disabled outranks low acceptance, which
            // outranks premium. For example, with both isAutoDisabled and isPremiumLimit true, the
            // auto-disable event and "auto_disabled" type are logged.
            isAutoDisabled -> "next_sentence_auto_disable_banner_shown" to "auto_disabled"
            isLowAcceptanceRate -> "next_sentence_low_usage_banner_shown" to "low_acceptance_rate"
            isPremiumLimit -> "next_sentence_token_limit_banner_shown" to "premium_limit"
            else -> "next_sentence_token_limit_banner_shown" to "free_limit"
        }

        // Track banner shown event
        Analytics.track(
            eventName, mutableMapOf(
                "banner_type" to bannerType,
                "user_plan" to blockingPref.value.getSelectedPlan()
            )
        )

        // For low usage milestone, record additional tracking
        if (isLowAcceptanceRate) {
            // This is a separate check rather than part of the `when` above. It runs whenever
            // isLowAcceptanceRate is true, even if isAutoDisabled picked the tracked event.
            nextSentenceSuggestionManager.value.milestoneTracker.markLowUsageMilestoneReached()
            // Track low usage disable banner shown
            nextSentenceSuggestionManager.value.trackLowAcceptanceEvent("next_sentence_low_usage_disable_banner_shown")
        }
    }


    // `{ it }` offsets by the banner's full height, so it slides up from below and back down, each
    // over 300 ms.
    AnimatedVisibility(
        visible = visible.value,
        enter = slideInVertically(animationSpec = tween(300)) { it },
        exit = slideOutVertically(animationSpec = tween(300)) { it },
        modifier = modifier
    ) {
        NextSentenceTokenLimitBannerContent(
            isAutoDisabled,
            isPremiumLimit,
            isLowAcceptanceRate,
            nextSentenceSuggestionManager,
            prefs,
            onDismiss,
            onComplete,
            visible,
        )
    }
}
