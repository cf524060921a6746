/*
 * Waits 1.5 seconds, then treats a product that is still missing as billing being unavailable,
 * unless the permanent flag is already set. A verified signed-in user is marked as timed out and
 * is emailed a payment link, and anyone else triggers the login callback. As a suspend function it
 * must run in a coroutine, and cancelling that coroutine during the delay skips the check.
 */
package com.syrono.ai.keyboard.app.setup

import com.syrono.ai.keyboard.app.subscription.sendAlternatePaymentLinkOnMail
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.subscription.SubscriptionManager
import com.syrono.ai.keyboard.usecases.AuthManager
import kotlinx.coroutines.delay
import timber.log.Timber

suspend fun billingUnavailableTimeoutCheck(
    onShowLogin: () -> Unit,
    subscriptionManager: Lazy<SubscriptionManager>,
    isBillingPermanentlyUnavailable: MutableState<Boolean>,
    authManager: Lazy<AuthManager>,
    isProductUnavailableAfterTimeout: MutableState<Boolean>,
    context: Context
) {
    delay(1500L) // Give the product query time before treating billing as unavailable
    // The product is read only after the wait, so a query that finishes within 1.5 seconds
    // prevents the fallback.
    if (
        subscriptionManager.value.product == null &&
        !isBillingPermanentlyUnavailable.value
        ) {
        val verifiedSignedIn = authManager.value.isVerifiedSignedIn()
        Analytics.track(
            name = "billing_permanently_unavailable_from_buy_screen",
            data = mapOf(
                "reason" to "product_query_timeout",
                "isLogin" to verifiedSignedIn
            )
        )
        if(verifiedSignedIn) {
            // The flag is set before sending, so the caller sees the timeout even if the mail
            // callback never runs.
            isProductUnavailableAfterTimeout.value = true
            subscriptionManager.value.sendAlternatePaymentLinkOnMail {
                Timber.d("✅ Billing unavailable alternate payment link sent to user after timeout")
                Toast.makeText(context, "Payment link sent!", Toast.LENGTH_LONG).show()
            }
        }else {
            onShowLogin()
        }

    }
}
