/*
 * Records a login-screen view in two sinks, in this order: first an early provider event tagged
 * with source app_launch, then a server event named view_login_screen.
 */
package com.syrono.ai.keyboard.app.signIn

import android.content.Context

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.serverAnalytics

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.trackLoginView(context: Context) {
    Analytics.analyticsProvider.earlyTrackEevent(
        title = "viewed_login_screen",
        properties = mutableMapOf("source" to "app_launch"),
    )
    context.serverAnalytics().value.track(name = "view_login_screen")
}
