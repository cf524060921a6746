package app.navigation

import app.signin.SessionSetup
import com.syrono.ai.keyboard.app.MainActivity

class SettingsSyncJob(private val activity: MainActivity) {

    suspend fun run() {
        // Clears the legacy password from the app's preferences.
        SessionSetup.clearLegacyPassword(activity.prefs)
    }
}
