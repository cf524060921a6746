/*
 * Logs an analytics event when a next-sentence banner is shown. For the low-acceptance banner, it
 * also records the showing and a milestone on the suggester.
 */
package app.ui.compose

import app.analytics2.AnalyticsFacade
import app.nextsentence.NextSentenceSuggester
import signin.OnBoardingPreference

internal suspend fun BannerTrackingEffect(
    isLowAcceptanceRate: kotlin.Boolean,
    isPremiumLimit: kotlin.Boolean,
    blockingPref: kotlin.Lazy<OnBoardingPreference>,
    nextSentenceSuggestionManager: kotlin.Lazy<NextSentenceSuggester>
) {
    // Premium and free limits share the token-limit event name; the banner_type property below is
    // what tells them apart.
    val bannerTrackEvent = if(isLowAcceptanceRate) "next_sentence_low_usage_banner_shown" else "next_sentence_token_limit_banner_shown"
    AnalyticsFacade.trackEvent(
        eventName = bannerTrackEvent,
        properties = linkedMapOf(
            "banner_type" to when {
                // Low acceptance wins even when isPremiumLimit is also true, which matches the
                // event name chosen above.
                isLowAcceptanceRate -> "low_acceptance_rate"
                isPremiumLimit -> "premium_limit"
                else -> "free_limit"
            },
            "user_plan" to blockingPref.value.selectedPlan
        )
    )
    if (isLowAcceptanceRate) {
        nextSentenceSuggestionManager.value.recordBannerShown()
        nextSentenceSuggestionManager.value
            .trackMilestone("next_sentence_low_usage_disable_banner_shown")
}
}
