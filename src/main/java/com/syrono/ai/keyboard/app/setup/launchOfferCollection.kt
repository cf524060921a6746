/*
 * Starts a background job that collects the offer stream from the lazily resolved offer handler
 * and copies each emitted offer id into Compose state, turning null into an empty string. Anything
 * thrown while starting the job is reported to Crashlytics.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.app.subscription.OfferHandling
import com.syrono.ai.keyboard.lib.kotlin.collectLatestIn
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

internal suspend fun CoroutineScope.launchOfferCollection(
    offerId: MutableState<String>,
    offerHandling: Lazy<OfferHandling>,
    coroutineScope: CoroutineScope
) {
    try {
            coroutineScope.launch(Dispatchers.IO){
                // Reading value here resolves the Lazy on the IO thread rather than in the caller.
                offerHandling.value.offerTransform.collectLatestIn(coroutineScope) { data ->
                    offerId.value = data ?: ""
                    Timber.d("<<<<Offer ID collected in BuySubscriptionScreen: ${offerId.value}")

                }
            }
    } catch (e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
