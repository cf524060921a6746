package com.syrono.ai.keyboard.app

import android.content.Context
import app.country.KeyboardStatus
import com.syrono.ai.keyboard.analytics.Analytics

/**
 * Follows the keyboard setup across the user's trips to the system settings: each time the app
 * comes back to the front it reads whether the keyboard is enabled and selected, and reports a step
 * that was not done at the previous resume and is done now. The first resume of the process only
 * records the state.
 */
object KeyboardSetupTracker {
    private var wasEnabled: Boolean? = null
    private var wasSelected: Boolean? = null

    fun onAppResumed(context: Context) {
        val enabled = KeyboardStatus.isSyroNoEnabled(context)
        val selected = enabled && KeyboardStatus.isSyroNoSelected(context)
        if (wasEnabled == false && enabled) Analytics.track("keyboard_enabled")
        if (wasSelected == false && selected) Analytics.track("keyboard_selected")
        wasEnabled = enabled
        wasSelected = selected
    }
}
