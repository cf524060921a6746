package app.backup

import com.syrono.ai.keyboard.App

/**
 * Deferred start-up work of the [App], run on its main handler: kind 1 loads the preferences once
 * the user has unlocked the device.
 */
class AppRunnable(private val app: App, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> app.initializePreferences()
        }
    }
}
