/*
 * Fetches subscription info from the API repository, which is created lazily on first use.
 */
package app.paywall

import app.network.ApiRepository
import com.syrono.ai.keyboard.backend.SubscriptionInfo

suspend fun ServerSyncCoroutine(syroNoServer: Lazy<ApiRepository>): SubscriptionInfo {
    return syroNoServer.value.fetchSubscriptionInfo()
}
