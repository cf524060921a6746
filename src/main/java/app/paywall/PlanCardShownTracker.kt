/*
 * Sends a plan_card_shown analytics event for the current subscription info and does nothing when
 * that info is null; a missing status is reported as -1 and a missing product ID as an empty
 * string.
 */
package app.paywall

import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import com.syrono.ai.keyboard.backend.SubscriptionInfo

internal class PlanCardShownTracker(private val subscriptionInfo: MutableState<SubscriptionInfo?>) {
    fun track() {
        val subscriptionInfo = subscriptionInfo.value
        if (subscriptionInfo != null) {
            AnalyticsFacade.trackEvent(
                "plan_card_shown",
                mapOf(
                    "status" to (subscriptionInfo.status ?: -1),
                    "product_id" to subscriptionInfo.productId.orEmpty(),
                ),
            )
        }
    }
}
