package app.langpack

import android.content.Context
import app.autocorrect.PredictionManager

internal suspend fun PackScheduler.runLaunch(
    context: Context,
    engine: PredictionManager,
    enabledLanguages: List<String>
) {
    try {
        // A throw in any step skips the later ones; the error is only logged.
        pruneUnused(context, engine, enabledLanguages)
        runQueued(context, engine, enabledLanguages, TriggerReason.LAUNCH)
        engine.languageFiles.downloadMissing(enabledLanguages)
    } catch (t: Throwable) {
        logWarning(t.message)
    }
}
