/*
 * Builds two click handlers that log an analytics event and open a payment support email. The
 * email carries the device country read from currency and from IP, joined as "currency/ip". Only
 * the general support handler also writes a payment-issue debug event.
 */
package com.syrono.ai.keyboard.app.setup

import android.content.Context
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.analytics.DebugPaymentIssue
import com.syrono.ai.keyboard.app.home.sendSupportEmail
import com.syrono.ai.keyboard.usecases.PlansManager
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

/**
 * Preferences are read when the lambda is invoked, so each click sends the current country values.
 */
fun BuySubscriptionSupportAction(
    context: Context,
    model: CachedPreferenceModel,
): () -> Unit =
    {
        val prefs by model
        Analytics.track(
            "clicked_payment_support",
            mapOf("source" to "assistance_button"),
        )
        val countryFromCurrency = prefs.device.countryFromCurrency.get()
        val countryFromIp = prefs.device.countryFromIp.get()
        if (DebugPaymentIssue.isTrackingStarted(prefs.subscription.paymentIssueTrackingStart.get())) {
            // The debug event is written only once payment-issue tracking has been started from
            // the stored start value.
            DebugPaymentIssue.trackEvent("clicked_payment_support", null)
        }
        sendSupportEmail(
            context,
            PlansManager.SyroNoPlans.FREE,
            "Issue With Payment",
            "I am facing issues with purchasing the subscription.",
            "$countryFromCurrency/$countryFromIp",
            "plan_screen_support",
        )
    }

/**
 * Sends the same email under a different analytics event and source tag, and writes no debug
 * event.
 */
fun BuySubscriptionBillingUnavailableSupportAction(
    context: Context,
    model: CachedPreferenceModel,
): () -> Unit =
    {
        val prefs by model
        Analytics.track("billing_unavailable_contact_support_click", null)
        sendSupportEmail(
            context,
            PlansManager.SyroNoPlans.FREE,
            "Issue With Payment",
            "I am facing issues with purchasing the subscription.",
            "${prefs.device.countryFromCurrency.get()}/${prefs.device.countryFromIp.get()}",
            "billing_unavailable",
        )
    }
