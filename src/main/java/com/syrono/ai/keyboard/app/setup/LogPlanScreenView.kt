/*
 * Records a plan-screen view in two places: the app tracker gets the current price string, which
 * may be null, and the context's server analytics gets only the event name.
 */
package com.syrono.ai.keyboard.app.setup

import android.content.Context
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.serverAnalytics

fun logPlanScreenView(
    context: Context,
    priceString: MutableState<String?>
) {
    // Log the plan screen view to analytics and server analytics.
    Analytics.track(
        name = "view_plan_screen",
        data = mapOf("priceString" to priceString.value)
    )
    context.serverAnalytics().value.track(
        event = "view_plan_screen"
    )
}
