package app.subscription

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// =============================================================================
// SUBSCRIPTION FLOW COLLECTOR
// =============================================================================

/**
 * Executed to collect a subscription token flow. If not logged in, the free trial
 * offer ID is emitted when the free trial experiment is active, otherwise `null`.
 * If logged in, offer sync is launched and the active offer ID is emitted.
 */
internal class SubscriptionFlowCollector(private val offerManager: OfferManager) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        isLoggedIn: Boolean,
    ) {
        val flow: Flow<Any?> = if (!isLoggedIn) {
            // The experiment flag is read once per invoke. A change does not affect a flow that
            // has already been built.
            val isFreeTrialFlagActive = offerManager.isFreeTrialExperimentActive()
            if (isFreeTrialFlagActive) {
                flow(FreeTrialOfferEmitter()::invoke)
            } else {
                flow(NullEmitter()::invoke)
            }
        } else {
            // Sync is started before the flow is built. `TokenEmitter` reads `activeOfferId` only
            // when the flow is collected.
            offerManager.launchOfferSync()
            flow(TokenEmitter(offerManager)::invoke)
        }
        // Each branch emits exactly one value and then completes.
        collector.emitAll(flow)
    }
}
