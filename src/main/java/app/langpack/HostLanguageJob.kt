/*
 * Clears the host cache, syncs installed states, then runs queued work for one language as a
 * keyboard-shown trigger.
 */
package app.langpack

import android.content.Context
import app.autocorrect.PredictionManager

internal suspend fun PackScheduler.runHostLanguage(
    engine: PredictionManager,
    context: Context,
    language: String
) {
    try {
        // A cache failure is logged and does not stop the later steps.
        runCatching { host.clearCache(context) }.onFailure { logWarning("host: " + it.message) }
        syncInstalledStates(engine)
        runQueued(
            context,
            engine,
            listOf(language),
            TriggerReason.KEYBOARD_SHOWN
        )
    } catch (t: Throwable) {
        logWarning(t.message)
    }
}
