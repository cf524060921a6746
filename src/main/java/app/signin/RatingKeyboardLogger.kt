/*
 * Suspend block that logs one analytics event each time the keyboard rating view is shown.
 */
package app.signin

import app.analytics2.AnalyticsFacade
import kotlinx.coroutines.CoroutineScope

class RatingKeyboardLogger : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AnalyticsFacade.trackEvent("view_in_app_rating_keyboard", null)
    }
}
