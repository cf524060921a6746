package app.subscription

import kotlinx.coroutines.flow.FlowCollector

// =============================================================================
// TOKEN EMITTER FLOW
// =============================================================================

/**
 * Emits the active offer ID to the collector. Used when the user is logged in.
 */
internal class TokenEmitter(private val offerManager: OfferManager) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Read at collection time, not when the emitter is constructed.
        val activeOffer = offerManager.getActiveOfferId()
        collector.emit(activeOffer)
    }
}
