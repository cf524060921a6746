/*
 * Declares the errors cloud sync raises: Drive access not granted, a settings conflict the user
 * must resolve, and a step that timed out.
 */
package com.syrono.ai.keyboard.sync

import app.sync2.OnboardingStep
import app.sync.model.SettingsVersion
import kotlinx.coroutines.TimeoutCancellationException

class CloudSyncManager {
    class DriveAccessMissingException : Exception("Google Drive access was not granted")
    class SettingsChoiceNeededException(val versions: List<SettingsVersion>) : Exception("Pick which keyboard settings to keep first")
    /**
     * The step name is lowercased, then its first letter is capitalized, so a step named SETTINGS
     * gives "Settings sync timed out".
     */
    class ItemTimedOutException(step: OnboardingStep, cause: TimeoutCancellationException) :
        Exception("${step.name.lowercase().replaceFirstChar { it.uppercase() }} sync timed out", cause)
}
