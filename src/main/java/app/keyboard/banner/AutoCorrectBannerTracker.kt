package app.keyboard.banner

import app.analytics2.AnalyticsFacade
import app.autocorrect2.AdaptiveAutocorrect

/**
 * Tracks when the "disable auto-correct" banner is shown: waits on the
 * autocorrect condition (500 ms and 1000 ms arguments), records the
 * timestamp and emits the `show_disable_auto_correct_banner_shown` event
 * with the offer props supplied by the caller.
 */
internal class AutoCorrectBannerTracker(
    private val offerProps: Map<String, String>,
    private val keyboardSuggestionRepository: Lazy<AdaptiveAutocorrect>,
) {
    /**
     * The timestamp and event follow awaitCondition's return. A 500 ms interval within a 1000 ms
     * timeout allows about two checks. offerProps are sent as given.
     */
    suspend fun run() {
        // Wait for the condition
        AdaptiveAutocorrect.awaitCondition(
            condition = AutocorrectLevel(1),
            checkInterval = 500L,
            timeout = 1000L
        )
        // Record the timestamp
        keyboardSuggestionRepository.value.getPrefs20().autocorrect().disableBannerShownAt()
            .write(System.currentTimeMillis(), sync = true)

        // Track the event
        AnalyticsFacade.trackEvent("show_disable_auto_correct_banner_shown", offerProps)
    }
}
