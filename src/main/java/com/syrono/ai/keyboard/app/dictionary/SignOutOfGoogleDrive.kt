package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.GoogleDriveBackupService
import com.syrono.ai.keyboard.analytics.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sign out of google drive.
 */
fun signOutOfGoogleDrive(
    scope: CoroutineScope,
    googleDriveBackupService: Lazy<GoogleDriveBackupService>,
    backupStatus: MutableState<GoogleDriveBackupService.BackupStatus?>,
    localAutoBackupEnabled: MutableState<Boolean?>,
    message: MutableState<String?>,
    messageType: MutableState<String?>
) {
    try {
        // With no sign-in client, both safe calls skip the sign-out and the account refresh. The
        // listener runs whenever the sign-out task finishes, whether it succeeds or fails.
        googleDriveBackupService.value.googleSignInClient?.signOut()
            ?.addOnCompleteListener { googleDriveBackupService.value.refreshGoogleAccount() }
        // Refresh the status in a coroutine
        scope.launch {
            // Launched without waiting for the sign-out task, so the status may be read before
            // sign-out completes.
            refreshAutoBackupStatusAfterSignOut(googleDriveBackupService, backupStatus, localAutoBackupEnabled)
        }
        // Success is reported once sign-out is requested.
        message.value = "Signed out successfully."
        messageType.value = "success"
        // Track successful sign out
        Analytics.track(
            "dictionary_backup_signout_success", mapOf(
                "source" to "backup_card"
            )
        )
    } catch (e: Throwable) {
        message.value = "Failed to sign out. Please try again."
        messageType.value = "error"
        // Track sign out failure
        Analytics.track(
            "dictionary_backup_signout_failed", mapOf(
                "error_message" to (e.message ?: "Unknown error"),
                "error_type" to e.javaClass.simpleName
            )
        )
    }
}
