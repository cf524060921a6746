/*
 * Logs the personalise screen view at most once per state holder, both to the analytics facade and
 * to server analytics. "resumed" is true when this is not the first visit.
 */
package onboarding

import app.analytics2.AnalyticsFacade
import android.content.Context
import androidx.compose.runtime.MutableState
import services.serverAnalytics

internal fun logPersonaliseScreenView(
    firstVisit: Boolean,
    context: Context,
    viewLogged: MutableState<Boolean>,
) {
    if (viewLogged.value) return
    viewLogged.value = true
    AnalyticsFacade.trackEvent(
        eventId = "view_personalise_settings_screen",
        params = mapOf("resumed" to !firstVisit),
    )
    serverAnalytics(context).value.trackOnboarding("view_personalise_settings_screen")
}
