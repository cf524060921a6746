/*
 * Logs that the chat panel was viewed. From notes this is a single event. From the keyboard it is
 * a screen view plus an event carrying the active app's package id, or unknown when there is none.
 */
package app.chatprompt

import app.analytics2.AnalyticsFacade
import app.lanvilia.pollUntilReady
import editor.KeyboardTextEditor
import overlay.PanelHost

suspend fun viewedChatGptCoroutine(panelHost: PanelHost, editorInstance: Lazy<KeyboardTextEditor>) {
    val isInGradientRegion = panelHost
    if (isInGradientRegion.isNotes()) {
        AnalyticsFacade.trackEvent("viewed_chat_gpt_from_notes", null)
    } else if (isInGradientRegion == PanelHost.KEYBOARD) {
        // Keyboard views are logged only when pollUntilReady on getKeptChat() returns false.
        if (!pollUntilReady(
                getKeptChat()
            )) {
            AnalyticsFacade.trackScreen("chat_gpt")
            AnalyticsFacade.trackEvent("viewed_chat_gpt_smartbar",
                mapOf(
                    Pair(
                        "active_app",
                        editorInstance.value.currentInputPackageId ?: "unknown"
                    )
                )
            )
        }
    }

}
