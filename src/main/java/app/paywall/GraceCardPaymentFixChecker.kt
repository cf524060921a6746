/*
 * Decides, on each check() call, whether a subscription in its grace period has just had its
 * payment fixed, using Compose state shared with the caller. It reads the current subscription
 * info and the confirmed-fix timestamp. It acts only when the status time is earlier than that
 * confirmation and the just-fixed flag is still false. Acting sets the flag, may show a toast, and
 * launches a SubscriptionPoller on the IO dispatcher with the same subscription state holder.
 */
package app.paywall

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.analytics2.AnalyticsFacade
import app.backup.StringResources
import app.subscription.SubscriptionNotificationType
import com.syrono.ai.keyboard.backend.SubscriptionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GraceCardPaymentFixChecker(
    private val context: Context,
    private val subscriptionInfo: MutableState<SubscriptionInfo?>,
    private val paymentFixConfirmedAt: State<Long>,
    private val paymentJustFixed: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val syroNoServer: Lazy<SyroNoServer>,
) {
    fun check() {
        val subscriptionInfo = subscriptionInfo.value
        if (subscriptionInfo != null) {
            val status = subscriptionInfo.status
            if (status != null && status == SubscriptionNotificationType.SUBSCRIPTION_IN_GRACE_PERIOD.int) {
                // The elvis result is discarded; the expression only records an analytics event
                // when grace-period info has no status time.
                subscriptionInfo.lastStatusTime ?: AnalyticsFacade.trackEvent(
                    "grace_card_missing_status_time",
                    mapOf("product_id" to subscriptionInfo.productId.orEmpty()),
                )
                // A missing time becomes Long.MAX_VALUE, which is never below the confirmation
                // time, so the fix is not recognised.
                val statusTime = subscriptionInfo.lastStatusTime ?: Long.MAX_VALUE
                if (paymentFixConfirmedAt.value > 0L) {
                    if (
                        statusTime < paymentFixConfirmedAt.value &&
                        !paymentJustFixed.value
                    ) {
                        // The flag is set before the toast and launch, so later check() calls skip
                        // this block until something clears it.
                        paymentJustFixed.value = true
                        // The toast shows only for a recent confirmation: confirmed at 1,000 ms
                        // with now at 9,000 ms gives 8,000, which is under 10,000.
                        if (System.currentTimeMillis() - paymentFixConfirmedAt.value < 10_000L) {
                            Toast.makeText(
                                context,
                                StringResources.payment_method_updated_premium_continues,
                                1,
                            ).show()
                        }
                        coroutineScope.launch(
                            Dispatchers.IO,
                            block = SubscriptionPoller(
                                syroNoServer,
                                null,
                                this.subscriptionInfo,
                            ),
                        )
                    }
                }
            }
        }
    }
}
