package app.navigation

import app.signin.SessionSetup
import com.syrono.ai.keyboard.app.MainActivity

class SettingsSyncJob(private val activity: MainActivity) {

    suspend fun run() {
        // Clears the legacy password from the preferences returned by getPrefs15.
        SessionSetup.clearLegacyPassword(activity.getPrefs15())
    }
}
