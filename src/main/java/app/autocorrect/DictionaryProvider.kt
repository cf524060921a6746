package app.autocorrect

import android.content.Context

/**
 * Thread-safe lazy singleton provider for [PredictionManager].
 *
 * Uses double-checked locking to ensure a single manager instance
 * is created and reused across the component hierarchy.
 */
object DictionaryProvider {

    /**
     * Returns the singleton [PredictionManager], creating it on first call.
     *
     * @param context Used to construct the PredictionManager if not yet created.
     */
    fun getInstance(context: Context): PredictionManager {
        // Fast path with no lock once an instance exists.
        PredictionManager.getInstance()?.let { return it }

        return synchronized(this) {
            // Check again under the lock so two racing callers never both construct a manager. The
            // application context is used when present.
            PredictionManager.getInstance() ?: PredictionManager(
                context.applicationContext ?: context
            ).also { PredictionManager.setInstance(it) }
        }
    }
}
