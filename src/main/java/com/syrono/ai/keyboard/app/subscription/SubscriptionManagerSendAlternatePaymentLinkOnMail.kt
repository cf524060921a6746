package com.syrono.ai.keyboard.app.subscription

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/** Mails the web payment link to the signed-in user in the background (the buy screen's billing-unavailable path). */
fun SubscriptionManager.sendAlternatePaymentLinkOnMail(onSuccess:() -> Unit) {
    ioScope.launch {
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
}
