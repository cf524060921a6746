package app.analytics2

import android.content.Context
import com.syrono.ai.keyboard.backend.AttributionIdentifiers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Holder for attribution identifiers so they can be looked up once and reused by later callers.
 */
object AttributionProvider {

    /** Latest known identifiers; returned directly once they carry an app instance id. */
    @Volatile
    var cached: AttributionIdentifiers? = null

    /**
     * SupervisorJob keeps one failed lookup from cancelling the scope, so later lookups can still
     * run here.
     */
    private val lookupScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Starts an attribution lookup in [lookupScope] and waits for it at most
     * [firstRequestTimeoutMs]. On timeout or failure the previously cached value is returned.
     * Best-effort: never throws.
     */
    suspend fun fetchIdentifiers(context: Context): AttributionIdentifiers? {
        val cachedIfReady = cached
        if (cachedIfReady != null && cachedIfReady.firebaseAppInstanceId != null) {
            // Already resolved with an app instance id — no need to wait.
            return cachedIfReady
        }

        // Runs in lookupScope, not the caller's scope, so a caller that times out does not cancel
        // the lookup.
        val deferred = lookupScope.async {
            val attributionIdentifiers = try {
                lookup(context)
            } catch (_: Throwable) {
                null
            }
            attributionIdentifiers
        }
        // A failed lookup yields null and falls back to cachedIfReady, the same as a timeout.
        return withTimeoutOrNull(firstRequestTimeoutMs) { deferred.await() } ?: cachedIfReady
    }

    private suspend fun lookup(context: Context): AttributionIdentifiers {
        // Only the application context goes into the lookup, since it may outlive the caller.
        val appContext = context.applicationContext
        return withContext(Dispatchers.IO) {
            AttributionCollector.collect(appContext)
        }
    }

    /** Max time a caller waits for the lookup. */
    private const val firstRequestTimeoutMs = 1_000L
}
