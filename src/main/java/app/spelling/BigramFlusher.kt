/*
 * Lazily builds one process-wide Debouncer, on an IO coroutine scope, whose flush writes the
 * dictionary engine's pending learned word pairs. The flush reaches the UserBigramStore through a
 * field read reflectively from the DictionaryProvider instance and logs any failure instead of
 * throwing.
 */
package app.spelling

import android.content.Context
import app.autocorrect.DictionaryProvider
import app.autocorrect.UserBigramStore
import timber.log.Timber
import app.gartadex.DependencyProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.lang.reflect.Field

// Writes out the word pairs the prediction engine has learned.
object BigramFlusher {
    /**
     * Volatile so the unlocked read in getFlusher sees an instance published by another thread.
     */
    @Volatile
    private var flusher: Debouncer? = null

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * If this is null the flush is skipped; a value that is not a Field throws at the cast and is
     * logged.
     */
    private val bigramStoreField by lazy(DependencyProvider(10))

    private fun flushLearnedPairs(context: Context) {
        try {
            // The bigram store is reached reflectively through the engine instance.
            ((bigramStoreField as Field?)
                ?.get(DictionaryProvider.getInstance(context)) as? UserBigramStore)
                ?.flushPending()
        } catch (e: Exception) {
            Timber.e(e, "Could not write the engine's learned word pairs")
        }
    }

    fun getFlusher(context: Context): Debouncer {
        val current = flusher
        if (current != null) {
            return current
        }
        return synchronized(this) {
            val engine = flusher
            // Checked again under the lock so two racing first callers share one Debouncer.
            if (engine != null) {
                return@synchronized engine
            }
            val applicationContext = context.applicationContext
            val theEngine = Debouncer(scope,
                flush = { flushLearnedPairs(applicationContext) })
            flusher = theEngine
            theEngine
        }
    }
}
