/*
 * Holds Compose-observable picker state. toggle opens the picker, logs the open and clears the
 * hint; collapse and logLanguageSelected close it and reset openSource.
 */
package app.voice

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect
import app.analytics2.AnalyticsFacade

/**
 * The chip's language-picker state: whether the picker is open, the anchor /
 * bar / root geometry it positions against, and the hint flag.
 */
internal class LanguagePickerState {
    var isExpanded by mutableStateOf(false)
    var anchorBounds by mutableStateOf(Rect.Zero)
    var barBounds by mutableStateOf(Rect.Zero)
    var rootBounds by mutableStateOf(Rect.Zero)
    var isHintActive by mutableStateOf(false)
    /**
     * Set to "chip" on open, cleared on collapse, and sent as the selection's source.
     */
    private var openSource: String? = null

    fun collapse() {
        isExpanded = false
        openSource = null
    }

    fun logLanguageSelected(previous: String, picked: String) {
        // An empty code is logged as "auto", so picking "" after "en" logs language auto and
        // previous en.
        val code = picked.ifEmpty { "auto" }
        val prevCode = previous.ifEmpty { "auto" }
        AnalyticsFacade.trackEvent(
            "voice_language_selected",
            mapOf(
                "language" to code,
                "previous" to prevCode,
                "source" to (openSource ?: "chip"),
            ),
        )
        collapse()
    }

    fun toggle() {
        if (isExpanded) {
            collapse()
        } else if (!isExpanded) {
            isExpanded = true
            openSource = "chip"
            AnalyticsFacade.trackEvent(
                "voice_language_picker_opened",
                mapOf("source" to "chip", "hint_visible" to isHintActive),
            )
            // hint_visible is captured before the hint is cleared, so it records whether the hint
            // was showing when the picker opened.
            isHintActive = false
        }
    }
}
