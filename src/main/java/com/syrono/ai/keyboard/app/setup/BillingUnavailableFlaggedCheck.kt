/*
 * Acts only when the caller has marked billing as permanently unavailable. In that case it records
 * an analytics event, then emails a payment link to a verified signed-in user or asks the caller
 * to show login to anyone else.
 */
package com.syrono.ai.keyboard.app.setup

import com.syrono.ai.keyboard.app.subscription.sendAlternatePaymentLinkOnMail
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.subscription.SubscriptionManager
import com.syrono.ai.keyboard.usecases.AuthManager
import timber.log.Timber

fun billingUnavailableFlaggedCheck(
    onShowLogin: () -> Unit,
    isBillingPermanentlyUnavailable: MutableState<Boolean>,
    authManager: Lazy<AuthManager>,
    subscriptionManager: Lazy<SubscriptionManager>,
    context: Context
) {
    if (isBillingPermanentlyUnavailable.value) {
        val analytics = Analytics
        analytics.track(
            name = "billing_permanently_unavailable_from_buy_screen",
            data = mapOf("reason" to "billing_unavailable_flagged_in_client")
        )
        // Only a verified sign-in gets the link, and the toast shows from the callback passed to
        // sendAlternatePaymentLinkOnMail.
        if(authManager.value.isVerifiedSignedIn()) {
            subscriptionManager.value.sendAlternatePaymentLinkOnMail {
                Timber.d("✅ Billing unavailable alternate payment link sent to user after flagged in client")
                Toast.makeText(context, "Payment link sent!", Toast.LENGTH_LONG).show()
            }
        }else {
            onShowLogin()
        }
    }
}
