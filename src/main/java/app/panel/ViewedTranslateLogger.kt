/*
 * Sends the analytics for the translate panel being viewed, choosing events by host. Notes hosts
 * send one event and stop. The keyboard host sends a screen event and a smartbar event only when
 * the kept-translate poll returns false. Other hosts send nothing.
 */
package app.panel

import app.analytics2.AnalyticsFacade
import androidx.compose.runtime.MutableState
import lanvilia.pollUntilReady
import editor.KeyboardTextEditor
import overlay.PanelHost

internal class ViewedTranslateLogger(
    private val panelHost: PanelHost,
    private val selectedTranslateLanguage: MutableState<CharSequence>,
    private val editorInstance: Lazy<KeyboardTextEditor>
) {
    suspend fun logViewed() {
        if (panelHost.isNotesHost()) {
            AnalyticsFacade.trackEvent("viewed_translate_from_notes", null)
            return
        }
        if (panelHost == PanelHost.KEYBOARD) {
            val keep = pollUntilReady(getKeptTranslate())
            if (!keep) {
                AnalyticsFacade.trackScreen("translate")
                // A missing package name is sent as "unknown", and an empty selected language as
                // "initial".
                val app = editorInstance.value.currentPackageName() ?: "unknown"
                AnalyticsFacade.trackEvent(
                    "viewed_translate_smartbar",
                    mapOf(
                        Pair("active_app", app),
                        Pair("language", selectedTranslateLanguage.value.ifEmpty { "initial" })
                    )
                )
            }
        }
    }
}
