/*
 * Starts collecting the offer manager's shown-offer flow in the given scope and forwards each
 * emitted offer ID into the shared offerId state through OfferIdCollector; the Lazy is resolved on
 * the first launch() call.
 */
package app.paywall

import androidx.compose.runtime.MutableState
import app.subscription.OfferManager
import app.util2.MiscUtils
import kotlinx.coroutines.CoroutineScope

internal class OfferCollectionLauncher(
    private val offerHandling: Lazy<OfferManager>,
    private val offerId: MutableState<String>,
    private val coroutineScope: CoroutineScope,
) {
    fun launch() {
        MiscUtils.launchInScope(
            offerHandling.value.shownOfferFlow(),
            coroutineScope,
            OfferIdCollector(offerId)::collect,
        )
    }
}
