package com.syrono.ai.keyboard.usecases

import android.content.Context
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.authManager

/**
 * The link this user shares to refer others: the app link carrying the user's id.
 */
class ReferrerHandling(context: Context) {
    val prefs by florisPreferenceModel()

    val authManager by context.authManager()

    /** The app link with this user's id; an unknown user gives an empty id. */
    fun fallbackUrl(context: Context): String = APP_LINK + (AuthManager.userID ?: "")

    /** This user's referral link. */
    fun getReferrerUrl(context: Context): String = fallbackUrl(context)

    companion object {
        private const val APP_LINK = "https://www.keyboard-app.example/api/appLink?ref="
    }
}
