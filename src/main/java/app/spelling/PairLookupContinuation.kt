/*
 * Calls handleAction with the given subtype on that subtype's primary and secondary NLP providers.
 * It uses the passed subtype, not the controller's current one.
 */
package app.spelling

import app.subtype.Subtype
import kotlinx.coroutines.sync.withLock

// Lets both NLP providers of the subtype handle it, while holding the providers lock.
internal object PairLookupContinuation {
    suspend fun lookup(controller: SuggestionController, subtype: Subtype) {
        val providers = controller.getProviders()
        // Table lookup, initialization and action run as one step against other holders of this
        // mutex.
        providers.mutex.withLock {
            val table = providers.providers
            val provider0Id = subtype.nlpProviders.primary
            val provider0 = table[provider0Id]
            // A missing id skips that provider; if the primary and secondary ids match, it runs
            // twice.
            if (provider0 != null) {
                provider0.initializeOnce()
                provider0.handleAction(subtype)
            }
            val provider1Id = subtype.nlpProviders.secondary
            val provider1 = table[provider1Id]
            if (provider1 != null) {
                provider1.initializeOnce()
                provider1.handleAction(subtype)
            }
        }
    }
}
