/*
 * A suspend callable that records a home-screen view in two analytics channels. It then builds a
 * referral link for the current user on the IO dispatcher and stores it in a shared Ref.
 */
package com.syrono.ai.keyboard.app.home

import android.content.Context
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.serverAnalytics
import com.syrono.ai.keyboard.usecases.ReferrerHandling
import com.syrono.ai.keyboard.usecases.AuthManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeScreenV2ViewedHome(
    private val context: Context,
    private val coroutineScopeIO: CoroutineScope,
    private val referrerLink : Ref.ObjectRef<String>,
    private val referrerHandling : Lazy<ReferrerHandling>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Both track calls run before the launch. invoke returns without waiting for the link, and the
     * job's lifetime follows coroutineScopeIO, not effectScope.
     */
    override suspend fun invoke(effectScope: CoroutineScope) {
        Analytics.track("viewed_home")
        val serverAnalytics = context.serverAnalytics()
        serverAnalytics.value.track("viewed_home")
        // Build the referral link off the main thread; failures leave it unchanged
        coroutineScopeIO.launch(Dispatchers.IO) {
            try {
                val authManager = referrerHandling.value.authManager
                // A null userID leaves the ref parameter with no value.
                referrerLink.element =  "https://www.keyboard-app.example/api/appLink?ref=" + (AuthManager.userID ?: "")
            } catch (e: Exception) { }
        }
    }
}
