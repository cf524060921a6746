package app.subscription

import app.analytics2.AnalyticsFacade
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.InAppMessageResult
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Listener for the grace-fix in-app message sheet.  Runs [onSheetClosed]
 * first, then logs the raw `responseCode` (0=no_action, 1=updated),
 * wall-clock to dismiss, the displayed flag and whether the host stopped
 * or was recreated.
 *
 * When `responseCode == 1` (sheet returned UPDATED) it stamps the
 * renewed subscription type, its event time and the payment-fix time,
 * then fires [SubscriptionManager.syncPurchases].  The completion
 * callback always runs last.
 */
internal class GraceFixSheetListener(
    private val onSheetClosed: () -> Unit,
    private val startTimeMillis: Long,
    private val displayed: AtomicBoolean,
    private val hostStopped: AtomicBoolean,
    private val hostRecreated: AtomicBoolean,
    private val manager: SubscriptionManager,
    private val completionCallback: (responseCode: Int, elapsedMs: Long, displayed: Boolean) -> Unit
) : InAppMessageResponseListener {
    override fun onInAppMessageResponse(inAppMessageResult: InAppMessageResult) {
        // Runs before the logging, so the close hook has already fired even if the analytics call
        // throws.
        onSheetClosed.invoke()

        val code = inAppMessageResult.responseCode
        // Measured when the response arrives. For example, a start of 1000 and an answer at 4500
        // give 3500 ms.
        val elapsedMs = System.currentTimeMillis() - startTimeMillis
        // Read once, so the logged flag and the one given to completionCallback always agree.
        val displayedFlag = displayed.get()
        AnalyticsFacade.trackEvent(
            "grace_fix_sheet_result",
            mapOf(
                "source" to "plan_card_button",
                "code" to code,
                "code_name" to when (code) {
                    InAppMessageResult.InAppMessageResponseCode.NO_ACTION -> "no_action"
                    InAppMessageResult.InAppMessageResponseCode.SUBSCRIPTION_STATUS_UPDATED -> "updated"
                    else -> "unknown"
                },
                "elapsed_ms" to elapsedMs,
                "displayed" to displayedFlag,
                "host_stopped" to hostStopped.get(),
                "host_recreated" to hostRecreated.get()
            )
        )

        if (code == InAppMessageResult.InAppMessageResponseCode.SUBSCRIPTION_STATUS_UPDATED) {
            // One timestamp serves both the event time and the payment-fix time, so the two stored
            // values match exactly.
            val fixConfirmedMillis = System.currentTimeMillis()
            manager.prefs.userPrefs.latestSubscriptionType.set(
                SubscriptionNotificationType.SUBSCRIPTION_RENEWED.value, true
            )
            manager.prefs.userPrefs.latestSubscriptionTypeEventTime.set(fixConfirmedMillis, true)
            manager.prefs.userPrefs.paymentFixConfirmedAt.set(fixConfirmedMillis, true)

            // Starts only after the prefs above are written, and is not forced.
            manager.syncPurchases(false)
        }
        // Runs for every response code, after any sync was started.
        completionCallback(code, elapsedMs, displayedFlag)
    }
}
