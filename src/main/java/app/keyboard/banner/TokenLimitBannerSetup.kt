package app.keyboard.banner

import androidx.compose.runtime.MutableState
import app.nextsentence.NextSentenceSuggester

/**
 * Wires token-limit and low-acceptance-rate callbacks from
 * [nextSentenceSuggestionManager] to the compose state holders.
 *
 * Also kicks off [NextSentenceSuggester.checkBanner].
 */
internal class TokenLimitBannerSetup(
    private val nextSentenceSuggestionManager: Lazy<NextSentenceSuggester>,
    private val showTokenLimitBanner: MutableState<Boolean>,
    private val isTokenLimitPremium: MutableState<Boolean>,
    private val showLowAcceptanceBanner: MutableState<Boolean>,
) {
    /**
     * Callbacks are registered before checkBanner runs, so any result it reports through them can
     * reach the banner state.
     */
    suspend fun run() {
        // Register callback for token limit
        nextSentenceSuggestionManager.value.setOnTokenLimitReached { isPremiumError ->
            showTokenLimitBanner.value = true
            // This is set on every limit callback, so a later non-premium limit clears an earlier
            // premium flag.
            isTokenLimitPremium.value = isPremiumError
        }
        
        // Register callback for low acceptance rate
        nextSentenceSuggestionManager.value.setOnLowAcceptanceRateDetected {
            showLowAcceptanceBanner.value = true
        }
        
        // Check banner status
        nextSentenceSuggestionManager.value.checkBanner()
    }
}
