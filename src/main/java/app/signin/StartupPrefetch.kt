package app.signin

import android.content.Context
import app.backup.AppResolver
import kotlinx.coroutines.flow.first

/**
 * Startup prefetch: reads the stored subtypes off the main thread and waits
 * for the first non-empty emission.
 */
internal class StartupPrefetch(
    private val app: Context,
) {
    /**
     * Suspends until a non-empty list arrives and throws NoSuchElementException if the flow ends
     * first.
     */
    suspend fun run() =
        AppResolver.subtypeManager(app).value
            .getSubtypesFlow()
            .first { it.isNotEmpty() }
}
