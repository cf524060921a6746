/*
 * Suspends on pollUntilReady(keptLanviLia) and returns silently when it reports dismissal.
 * Otherwise it records the clever_reply screen and a viewed event tagged with the current input
 * package, or "unknown".
 */
package app.lanvilia

import app.analytics2.AnalyticsFacade
import editor.KeyboardTextEditor

internal suspend fun reportSmartBarViewed(editorInstance: Lazy<KeyboardTextEditor>) {
    val dismissed = pollUntilReady(keptLanviLia)
    if (dismissed) return
    AnalyticsFacade.trackScreen("clever_reply")
    val activeApp = editorInstance.value.currentInputPackageId ?: "unknown"
    AnalyticsFacade.trackEvent(
        "viewed_clever_reply_smartbar",
        mapOf("active_app" to activeApp)
    )
}
