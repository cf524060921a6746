package app.richmedia

import app.analytics2.AnalyticsFacade
import app.currency.KeyInputController
import com.syrono.ai.keyboard.florisApplication

/**
 * Records a typed GIF or sticker search that succeeded: the term goes to the tab's search
 * history, and the search is reported with whether it found anything.
 */
fun KeyInputController.recordMediaSearch(tab: ContentType, query: String, hasResults: Boolean) {
    context.florisApplication().searchHistoryRepository.value.addTerm(tab, query)
    runCatching {
        AnalyticsFacade.trackEvent("media_search", mapOf("tab" to tab.name.lowercase(), "has_results" to hasResults))
    }
}
