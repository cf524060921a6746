/*
 * Pushes a per-character key map into the primary and secondary NLP providers picked by the
 * controller's current subtype. The work runs inside the providers mutex, so it cannot interleave
 * with other code holding that lock.
 */
package app.spelling

import kotlinx.coroutines.sync.withLock

// Hands the key map to both NLP providers of the current subtype, while holding the providers lock.
internal object KeyPairLookupContinuation {
    suspend fun lookup(controller: SuggestionController, keys: Map<Char, Set<Char>>) {
        val providers = controller.getProviders()
        providers.mutex.withLock {
            val table = providers.providers
            // Read inside the lock, so it uses the subtype current when the lock is taken.
            val settings = controller.getSubtypeManager().currentSubtype().value
            val provider0Id = settings.nlpProviders.primary
            val provider0 = table[provider0Id]
            if (provider0 != null) {
                // A missing id skips that provider; if the primary and secondary ids match, it is
                // updated twice.
                provider0.initializeOnce()
                provider0.updateConfig(keys)
            }
            val provider1Id = settings.nlpProviders.secondary
            val provider1 = table[provider1Id]
            if (provider1 != null) {
                provider1.initializeOnce()
                provider1.updateConfig(keys)
            }
        }
    }
}
