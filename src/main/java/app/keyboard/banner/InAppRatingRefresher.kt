/*
 * Resets the profile rating timer, resolving the lazy rating policy when first run.
 */
package app.keyboard.banner

import app.signin.RatingPromptPolicy

internal class InAppRatingRefresher(
    private val inAppRatingManager: Lazy<RatingPromptPolicy>,
) {
    suspend fun run() {
        inAppRatingManager.value.resetProfileRatingTimer()
    }
}
