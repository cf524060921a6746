/*
 * Builds a referral link from the current user id. Records referrals to analytics and saves longer
 * referrer ids in preferences.
 */
package app.signin

import android.content.Context
import app.analytics2.AnalyticsFacade
import app.backup.AppResolver
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.app.florisPreferenceModel

class ReferralManager(context: Context) {

    private val prefs: AppPrefs by florisPreferenceModel()

    private val authManager: AuthSessionHelper by AppResolver.resolveApp(context).authSessionHelper

    fun getReferralLink(): String {
        // When no user is signed in, the ref parameter is left empty.
        val userId = AuthSessionHelper.getCurrentUid() ?: ""
        return "https://www.keyboard-app.example/api/appLink?ref=$userId"
    }

    fun recordReferral(referredUserId: String) {
        // Any failure while tracking or saving is caught and dropped.
        runCatching {
            AnalyticsFacade.trackEvent("ref_v2_working", mapOf(
                "referred_user_id" to referredUserId,
            ))
            // Ids of six characters or fewer are tracked but not stored; a 7-character id is
            // stored.
            if (referredUserId.length > 6) {
                prefs.internal.referredUserId.set(referredUserId, true)
            }
        }
    }
}
