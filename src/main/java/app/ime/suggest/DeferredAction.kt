/*
 * Wraps one of three deferred actions as a no-argument function, chosen by kind: a word lookup
 * that returns its result, login-screen analytics, or a route dispatch, the last two returning
 * Unit.
 */
package app.ime.suggest

import app.analytics2.AnalyticsFacade
import android.content.Context
import app.getAppFlow
import routing.dispatchRoute

internal class DeferredAction(
    private val kind: Int,
    private val context: Context?,
    private val routeName: String,
) : Function0<Any?> {

    /**
     * The two-argument form always builds the login-analytics kind.
     */
    constructor(context: Context?, routeName: String) : this(1, context, routeName)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return WordLookup.lookupWord(context!!, routeName)
            }

            1 -> {
                // For example, LOGIN_SOURCE_SETTINGS becomes settings; a name without the prefix
                // is only lowercased.
                val src = routeName.removePrefix("LOGIN_SOURCE_").lowercase()
                val params = mapOf("source" to "app_launch", "route_source" to src)
                AnalyticsFacade.trackEvent("viewed_login_screen", params)
                context.getAppFlow().value.trackOnboarding("view_login_screen")
                return Unit
            }

            else -> {
                context.dispatchRoute(routeName)
                return Unit
            }
        }
    }
}
