package app.paywall

import app.network.ApiRepository

suspend fun ServerSyncCoroutine(syroNoServer: Lazy<ApiRepository>): StateResult<SubscriptionState> {
    // Reading value creates the repository on first use, on the caller's dispatcher.
    return syroNoServer.value.fetchSubscriptionInfo()
}
