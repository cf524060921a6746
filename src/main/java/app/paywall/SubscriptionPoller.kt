/*
 * Polls the server on a fixed backoff schedule until the subscription leaves its grace period,
 * mirroring each fetched result into shared Compose state and logging how the polling ended.
 */
package app.paywall

import androidx.compose.runtime.MutableState
import app.network.ApiRepository
import app.subscription.SubscriptionNotificationType
import com.syrono.ai.keyboard.backend.SubscriptionInfo
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

internal suspend fun subscriptionPoller(syroNoServer: Lazy<ApiRepository>, subscriptionInfo: MutableState<SubscriptionInfo?>) {
    val startTimeMs = System.currentTimeMillis()
    // At most seven attempts; waits total 30.5 seconds.
    val pollDelaysMs = listOf(1500L, 3000L, 3000L, 3000L, 5000L, 5000L, 10000L)
    var attemptCount = 0
    var transientErrorCount = 0
    var lastStatusCode: Int? = null
    val outcome = pollDelaysMs.firstNotNullOfOrNull { delayMs ->
        delay(delayMs)
        attemptCount += 1
        try {
            syroNoServer.value.fetchSubscriptionInfo()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so stopping the coroutine ends polling instead of counting
            // as a transient error.
            throw e
        } catch (e: Exception) {
            Logger3.instance.e(e)
            transientErrorCount += 1
            null
        }?.let { info ->
            subscriptionInfo.value = info
            lastStatusCode = info.status
            // Keep polling while the subscription is still in its grace period.
            if (info.status != SubscriptionNotificationType.SUBSCRIPTION_IN_GRACE_PERIOD.code) "recovered" else null
        }
    }
    // Without recovery the outcome is "error" when every attempt threw, else "timeout": 7 attempts
    // with 3 failures logs "timeout".
    SubscriptionPaywall.logPollOutcome(subscriptionInfo, outcome ?: if (transientErrorCount == attemptCount) "error" else "timeout", attemptCount, transientErrorCount, lastStatusCode, startTimeMs)
}
