/*
 * Runs queued work for the languages from loadedLanguages(engine) as a keyboard-shown trigger,
 * logging any failure instead of throwing it.
 */
package app.langpack

import android.content.Context
import app.autocorrect.PredictionManager

internal suspend fun PackScheduler.runKeyboardShown(engine: PredictionManager, context: Context) {
    try {
        runQueued(
            context,
            engine,
            loadedLanguages(engine),
            TriggerReason.KEYBOARD_SHOWN
        )
    } catch (t: Throwable) {
        logWarning(t.message)
    }
}
