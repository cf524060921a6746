/*
 * Loads subscription details from the server into Compose state, only for the premium plan with a
 * Google Play source, and sets a loading flag while the request runs on the IO dispatcher.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.backend.SyroNoServer
import com.syrono.ai.keyboard.backend.SubscriptionInfo
import com.syrono.ai.keyboard.usecases.PlansManager.SyroNoPlans
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

private suspend fun CoroutineScope.launchSubscriptionInfo(
    selectedPlan: SyroNoPlans,
    subscriptionSource: MutableState<String?>,
    coroutineScope: CoroutineScope,
    subscriptionInfoLoading: MutableState<Boolean>,
    syroNoServer: Lazy<SyroNoServer>,
    subscriptionInfo: MutableState<SubscriptionInfo?>
) {
    if (selectedPlan==SyroNoPlans.PREMIUM){
        if (subscriptionSource.value == "google_play"){
            coroutineScope.launch(Dispatchers.IO) {
                subscriptionInfoLoading.value = true
                // Failures are only logged, so the previous subscriptionInfo stays and the loading
                // flag below is still cleared.
                runCatching {
                    subscriptionInfo.value = syroNoServer.value.getSubscriptionInfo()
                }.onFailure {
                    Timber.e(it)
                }
                subscriptionInfoLoading.value = false
            }

            // This runs right after the launch without waiting for it, so it can print the value
            // from before this fetch.
            Timber.d("<<Subscription Info: ${subscriptionInfo.value}")
        }

    }
}
