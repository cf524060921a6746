package com.syrono.ai.keyboard.app.subscription

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun SubscriptionManager.sendAlternatePaymentLinkOnMail(onSuccess:() -> Unit) {
    try {
        val success = syroNoServer.sendAlternativePaymentLinkEmail()
        if (success) {
            // The callback runs on the main thread and only on a true result; false or an
            // exception skips it.
            withContext(Dispatchers.Main) {
                onSuccess()
            }
        }
    }  catch (e: Exception) {
        Timber.e(e, "<<Subscription sendAlternatePaymentLinkOnMail Error")
    }
}
