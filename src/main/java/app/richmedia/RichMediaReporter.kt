/*
 * Sends rich media analytics events for loads, sends and errors. Each public method turns its
 * arguments into a parameter map and hands it to sendEvent, which calls AnalyticsFacade.trackEvent
 * inside runCatching so that a failing tracker does not throw to the caller. Credential errors
 * pass through a shared flag: once a call sets it, later calls return early.
 */
package app.richmedia

import app.analytics2.AnalyticsFacade
import app.richmedia.MediaKind

internal object RichMediaReporter {
    @Volatile
    private var credentialReported = false

    fun reportLoad(
        kind: MediaKind,
        useCached: String,
        count: Int,
        startIndex: Long,
        resetFlags: Int,
        beforeNext: Boolean,
        errorMessage: String?
    ) {
        // Keys follow the parameter order, so count goes out as page, startIndex as duration_ms
        // and resetFlags as item_count. ok is true only when errorMessage is null.
        val baseParams = mapOf(
            "kind" to kind.wireValue,
            "source" to useCached,
            "page" to count,
            "duration_ms" to startIndex,
            "item_count" to resetFlags,
            "cached" to beforeNext,
            "ok" to (errorMessage == null)
        )
        // The error key is added only on failure; on success the empty map leaves baseParams
        // unchanged.
        val errorParams = if (errorMessage != null) mapOf("error" to errorMessage) else emptyMap<String, Any?>()
        sendEvent("rich_media_load", baseParams + errorParams)
    }

    fun reportSend(
        kind: MediaKind,
        surface: String,
        outcome: String,
        mimeType: String,
        durationMillis: Long
    ) {
        sendEvent(
            "rich_media_send",
            mapOf(
                "kind" to kind.wireValue,
                "source" to surface,
                "outcome" to outcome,
                "mime" to mimeType,
                "duration_ms" to durationMillis
            )
        )
    }

    fun reportCredentialError(reason: String) {
        if (credentialReported) return
        credentialReported = true
        reportError("credential", reason, null)
    }

    fun reportError(
        stage: String,
        reason: String,
        kind: MediaKind?
    ) {
        val params = buildMap<String, Any?> {
            put("stage", stage)
            put("reason", reason)
            // A null kind leaves the kind key out rather than sending null.
            if (kind != null) {
                put("kind", kind.wireValue)
            }
        }
        sendEvent("rich_media_error", params)
    }

    private fun sendEvent(name: String, params: Map<String, @JvmSuppressWildcards Any?>) {
        runCatching {
            AnalyticsFacade.trackEvent(name, params)
        }
    }
}
