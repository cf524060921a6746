/*
 * Starts an OfferHandlingCoroutine on the IO dispatcher inside the stored scope, not the one
 * passed in, and returns without waiting for that job.
 */
package app.paywall

import androidx.compose.runtime.MutableState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubmitOfferCoroutine(
    private val offerHandling: Lazy<Any?>,
    private val offerId: MutableState<String?>,
    private val coroutineScope: CoroutineScope
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only exceptions thrown while launching reach Crashlytics here; failures inside the
        // launched job surface through the stored scope's own handling instead.
        try {
            coroutineScope.launch(
                Dispatchers.IO,
                block = OfferHandlingCoroutine(offerHandling, offerId, coroutineScope)
            )
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
