/*
 * Fetches subscription info for the selected plan and reflects the outcome in Compose state shared
 * with the caller. Each fetch() first clears the failed and fetching flags and records the plan
 * and source it ran for. It then either clears the info or loads it. Loading happens only for
 * PREMIUM with a source that passes ExcludedUidCheck; it runs ServerSyncCoroutine on the IO
 * dispatcher and sets the fetching flag for the duration of the call.
 */
package app.paywall

import app.analytics2.AnalyticsFacade
import app.signin.ExcludedUidCheck
import app.signin.LicenseType
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.syrono.ai.keyboard.backend.SubscriptionInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class SubscriptionInfoFetcher(
    private val subscriptionSource: State<String?>,
    private val selectedPlan: LicenseType,
    private val subscriptionInfoFailed: MutableState<Boolean>,
    private val subscriptionInfoFetching: MutableState<Boolean>,
    private val subscriptionInfoFetchRanFor: MutableState<Pair<LicenseType, String>?>,
    private val syroNoServer: Lazy<app.network.ApiRepository>,
    private val subscriptionInfo: MutableState<SubscriptionInfo?>,
    private val planCardSkipTracked: MutableState<Boolean>,
) {
    suspend fun fetch() {
        // A null source is treated as an empty string, both for the check and in analytics.
        val fetchSource = subscriptionSource.value.orEmpty()
        subscriptionInfoFailed.value = false
        subscriptionInfoFetching.value = false
        subscriptionInfoFetchRanFor.value = selectedPlan to fetchSource
        // Subscription info is only fetched for the premium plan when the source passes the check
        if (selectedPlan !== LicenseType.PREMIUM || !ExcludedUidCheck.isNotExcluded(fetchSource)) {
            if (selectedPlan !== LicenseType.PREMIUM) {
                subscriptionInfo.value = null
            } else {
                subscriptionInfo.value = null
                // planCardSkipTracked limits the skip event to once for as long as that state
                // stays true.
                if (!planCardSkipTracked.value) {
                    planCardSkipTracked.value = true
                    AnalyticsFacade.trackEvent(
                        "plan_card_skipped",
                        mapOf(
                            "reason" to "source_not_play",
                            "subscription_source" to fetchSource,
                        ),
                    )
                }
            }
        } else {
            subscriptionInfoFetching.value = true
            try {
                subscriptionInfo.value = withContext(Dispatchers.IO) { ServerSyncCoroutine(syroNoServer) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
                // On failure the previous subscription info is kept, since the assignment never
                // ran.
                subscriptionInfoFailed.value = true
                AnalyticsFacade.trackEvent(
                    "subscription_info_fetch_failed",
                    mapOf(
                        "screen" to "plan_screen",
                        "error" to (e.message ?: e::class.java.simpleName),
                    ),
                )
            } finally {
                // Cleared on success, failure and cancellation alike, so the loading state cannot
                // stay set.
                subscriptionInfoFetching.value = false
            }
            Timber.d("<<Subscription Info: ${subscriptionInfo.value}")
        }
    }
}
