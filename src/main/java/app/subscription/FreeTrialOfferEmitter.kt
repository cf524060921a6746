package app.subscription

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.FlowCollector

// =============================================================================
// FREE TRIAL OFFER EMITTER
// =============================================================================

/**
 * Executed to fetch the "free trial" offer ID from Firebase Remote Config and emit it to
 * collectors. Used when the user is not logged in.
 */
internal class FreeTrialOfferEmitter {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Reads the value already active in Remote Config. No fetch happens here, and `getString`
        // returns a non-null String.
        val offer = FirebaseRemoteConfig.getInstance().getString("frc_free_trial_offer_id")
        collector.emit(offer)
    }
}
