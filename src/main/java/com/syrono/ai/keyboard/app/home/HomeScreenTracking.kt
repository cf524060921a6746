/*
 * Logs the home-view analytics event, then resolves a referrer link on the IO dispatcher and
 * stores it in a shared Ref holder.
 */
package com.syrono.ai.keyboard.app.home

import android.content.Context
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.ReferrerHandling
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CoroutineScope.trackHomeViewed(
    referrerLink: Ref.ObjectRef<String?>,
    context: Context,
    referrerHandling: Lazy<ReferrerHandling>
): Unit {

    Analytics.track("viewed_home", null)
    // The function returns before this runs, so referrerLink.element may still hold its old value
    // right after the call.
    launch(Dispatchers.IO) {
        try {
            // The fallback is stored first so it remains if getReferrerUrl throws.
            referrerLink.element = referrerHandling.value.fallbackUrl(context)
            referrerLink.element = referrerHandling.value.getReferrerUrl(context)
        } catch (e: Exception) {
            // Keep whatever link was resolved before the failure
        }
    }
}
