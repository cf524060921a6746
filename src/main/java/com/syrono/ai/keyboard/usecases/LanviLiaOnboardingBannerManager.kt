/*
 * Holds a Context and the app preference model, obtained through property delegation.
 */
package com.syrono.ai.keyboard.usecases

import android.content.Context
import com.syrono.ai.keyboard.app.florisPreferenceModel

class LanviLiaOnboardingBannerManager(private val context: Context) {


    // Dependency Injection
    private val prefs by florisPreferenceModel()
}
