package app.langpack

import android.content.Context
import app.autocorrect.PredictionManager
import kotlin.coroutines.cancellation.CancellationException

/**
 * Handles an added subtype: sweeps the backoff of the host's packs other than [subtypeId],
 * queues [language], then fetches its missing language files.
 */
internal suspend fun PackScheduler.runSubtypeAdded(
    context: Context,
    engine: PredictionManager,
    language: String,
    subtypeId: Long
) {
    try {
        // If the pack list cannot be read, the backoff sweep is skipped but queuing and downloads
        // still run.
        val packs = runCatching { host.runtimePacks() }.getOrNull()
        if (packs != null) {
            sweepBackoff(context, PackUtils.valuesExcludingId(subtypeId, packs))
        }
        runQueued(context, engine, listOf(language), TriggerReason.SUBTYPE_ADDED)
        engine.languageFiles.downloadMissing(listOf(language))
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        logWarning(t.message)
    }
}
