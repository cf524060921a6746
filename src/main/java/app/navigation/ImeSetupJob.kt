/*
 * Suspending wrapper that has AppVersionUpdater fill the version fields in the activity's prefs.
 */
package app.navigation

import app.country.AppVersionUpdater
import com.syrono.ai.keyboard.app.MainActivity

class ImeSetupJob(private val activity: MainActivity) {

    suspend fun run() {
        AppVersionUpdater.populateVersionFields(activity.prefs, activity)
    }
}
