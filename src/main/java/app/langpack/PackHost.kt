package app.langpack

import android.content.Context
import app.autocorrect.PredictionManager

/**
 * What [PackScheduler] asks of the app around pack downloads. Every member has a neutral answer,
 * so the scheduler works with no host set.
 */
interface PackHost {
    /** The pack versions the app knows, as a JSON object of pack id to version; null for none. */
    fun versionsJson(): String? = null

    /**
     * Fetches [language]'s pack from another source than the bucket. [onProgress] takes percent,
     * [runExclusive] runs a block unless the pack is being downloaded, [onInstalled] names the
     * source once the pack is in place.
     */
    suspend fun fetchSecondSource(
        context: Context,
        engine: PredictionManager,
        language: String,
        version: Int,
        onProgress: (Int) -> Unit,
        runExclusive: suspend (suspend () -> Unit) -> Boolean,
        onInstalled: (String) -> Unit,
    ): SecondSourceResult = SecondSourceResult.empty()

    /** Sends a tracking event. */
    fun track(event: String, attributes: Map<String, Any?>) {}

    /** Extra attributes for [event] about [language]. */
    fun eventAttributes(context: Context, event: String, language: String): Map<String, Any?> = emptyMap()

    /** The languages the app's subtypes use, as (subtype id, language) pairs; null when unknown. */
    fun runtimePacks(): List<Pair<Long, String>>? = null

    /** Clears what the app caches about packs before the host's language is queued again. */
    fun clearCache(context: Context) {}
}

/** The outcome of [PackHost.fetchSecondSource]: whether it installed the pack, from where, and what to report. */
data class SecondSourceResult(
    val handled: Boolean,
    val source: String?,
    val attributes: Map<String, Any?>,
) {
    companion object {
        fun empty() = SecondSourceResult(false, null, emptyMap())
    }
}
