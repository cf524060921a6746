/*
 * Runs the home screen's email-support tap: it logs an event, reads two stored country values and
 * hands the plan and the countries to sendSupportEmail. When that call returns false, the user is
 * sent to the in-app feedback route instead.
 */
package com.syrono.ai.keyboard.app.home

import app.signin.LicenseType
import android.content.Context

import androidx.navigation.NavController

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.PlansManager

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import app.navigation.AppPrefs

class EmailSupportAction (
    private val context: Context,
    private val selectedPlan: String?,
    private val navController: NavController,
    private val prefsDelegate: CachedPreferenceModel<AppPrefs>
) : Function0<Unit> {

    override fun invoke() {
        Analytics.track("clicked_home_email_support", null)
        val prefs by prefsDelegate
        val userCountryFromCurrency = prefs.device.countryFromCurrency.get()
        val userCountryFromIp = prefs.device.countryFromIp.get()
        // Country data is the currency country, then a slash, then the IP country; for example, DE
        // and FR give DE/FR. selectedPlan is passed on as is, possibly null.
        val started = sendSupportEmail(
            context,
            LicenseType.fromRawValue(selectedPlan),
            countryData = "$userCountryFromCurrency/$userCountryFromIp"
        )
        // Fall back to the in-app feedback form when no email could be sent
        if (!started) {
            navController.navigate("settings/submitFeedback")
        }
    }
}
