/*
 * Starts the search history load and records an analytics screen view named after the search tab.
 */
package app.search

import app.analytics2.AnalyticsFacade
import app.currency.KeyInputController
import app.richmedia.ContentType

class TrackTabSearch(
    private val keyboardManager: Lazy<KeyInputController>,
    private val tab: ContentType,
) {
    operator fun invoke() {
        keyboardManager.value.searchTermHistory.ensureLoaded()
        // runCatching keeps a tracking failure from propagating. The when is exhaustive over
        // ContentType.
        runCatching {
            val screenName = when (tab) {
                ContentType.EMOJI -> "emoji_search"
                ContentType.GIF -> "gif_search"
                ContentType.STICKER -> "sticker_search"
            }
            AnalyticsFacade.trackScreen(screenName)
        }
    }
}
