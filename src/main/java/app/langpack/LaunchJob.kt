/*
 * At launch, prunes unused packs given the enabled languages, runs their queued launch work, then
 * fetches their missing language files.
 */
package app.langpack

import android.content.Context
import app.autocorrect.PredictionManager
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun PackScheduler.runLaunch(
    context: Context,
    engine: PredictionManager,
    enabledLanguages: List<String>
) {
    try {
        pruneUnused(context, engine, enabledLanguages)
        runQueued(context, engine, enabledLanguages, TriggerReason.LAUNCH)
        engine.languageFiles.downloadMissing(enabledLanguages)
    } catch (e: CancellationException) {
        // Rethrown so cancellation still stops the coroutine; other failures are only logged.
        throw e
    } catch (t: Throwable) {
        logWarning(t.message)
    }
}
