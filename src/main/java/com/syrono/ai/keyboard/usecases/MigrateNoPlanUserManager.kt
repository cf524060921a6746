/*
 * Reads the preference model and a blocking preference from the App, keeping null if that lookup
 * throws.
 */
package com.syrono.ai.keyboard.usecases

import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.blockingPref

class MigrateNoPlanUserManager (context: App) {
    val prefs by florisPreferenceModel()
    private val blockingPref = try {
        context.blockingPref()
    } catch (e: Exception) {
        null
    }
}
