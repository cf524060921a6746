/*
 * Records grammar-panel views according to the host. Overlay hosts log a notes event, and other
 * hosts besides the keyboard log nothing. The keyboard host waits for the kept grammar panel, then
 * logs a screen view, a smartbar event with the active app, and an onboarding step.
 */
package app.grammar

import android.content.Context
import app.analytics2.AnalyticsFacade
import app.backup.AppResolver
import app.lanvilia.pollUntilReady
import overlay.PanelHost
import editor.KeyboardTextEditor

// Reports that the grammar panel was viewed, depending on where it is hosted
suspend fun PanelHost.trackGrammarViewed(context: Context, editorInstance: Lazy<KeyboardTextEditor>) {
    if (isOverlayHost()) {
        AnalyticsFacade.trackEvent(
            "viewed_grammar_from_notes",
            null as Map<String, Any?>?
        )
        return
    }
    if (this != PanelHost.KEYBOARD) {
        return
    }

    val grammarPanel = getKeptGrammar()
    // A true result means the panel is still streaming or pending, so nothing is tracked.
    val isStreamingOrPending = grammarPanel.pollUntilReady()
    if (isStreamingOrPending) {
        return
    }

    AnalyticsFacade.trackScreen("grammar")
    // A missing package id is reported as "unknown".
    val activePackage = editorInstance.value.getCurrentInputPackageId() ?: "unknown"
    AnalyticsFacade.trackEvent(
        "viewed_grammar_smartbar",
        mapOf("active_app" to activePackage)
    )
    AppResolver.getAppFlow(context).value
        .trackOnboarding("viewed_grammar_smartbar")
}
