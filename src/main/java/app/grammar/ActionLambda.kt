/*
 * Runs one of several actions over a single string argument, chosen by caseIndex: most branches
 * pass the argument, or a value derived from it, to j0.b_2.v and return the result. Branches 1, 8
 * and 11 only run a side effect and return Unit. Branch 3 builds a NavTarget.Login, and any index
 * outside 0–11 goes to AccessibilityService.stateFor.
 */
package app.grammar

import app.accessibility.stateFor
import app.analytics2.AnalyticsFacade
import app.handwriting.HandwritingSession
import app.nav.NavTarget
import app.prefs.AppPreferences
import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService

class ActionLambda(val argument: String, val caseIndex: Int) : Wb.a_2 {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> return j0.b_2.v(argument)
            1 -> {
                HandwritingSession.clearLastWords(argument)
                return Unit
            }

            2 -> {
                return j0.b_2.v(argument)
            }

            3 -> return NavTarget.Login(argument)
            // Reads the preference stored under the key argument, with "" as the default when the
            // key is absent.
            4 -> return j0.b_2.v(AppPreferences.preferences().getString(argument, ""))
            // True only for an empty argument: "" gives true, "a" gives false.
            5 -> return j0.b_2.v(!(argument.length > 0))
            6 -> return j0.b_2.v(argument)
            7 -> return j0.b_2.v(android.support.v4.media.session.a_2.f0(argument))
            8 -> {
                val params = mapOf("source" to argument)
                AnalyticsFacade.trackEvent("premium_present_with_another_email_id_card_viewed", params)
                return Unit
            }

            9 -> return j0.b_2.v(argument)

            // Exact, case-sensitive match, so any other spelling gives false.
            10 -> return j0.b_2.v(argument == "LOGIN_SOURCE_SUBSCRIPTION_EMAIL")
            11 -> {
                val params = mapOf("type" to argument)
                AnalyticsFacade.trackEvent("view_video_player", params)
                return Unit
            }

            else -> return AccessibilityService.stateFor(argument)
        }
    }
}
