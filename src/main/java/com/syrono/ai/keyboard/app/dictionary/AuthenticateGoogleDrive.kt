/*
 * Runs the Drive sign-in step for the dictionary backup card under a 15-second limit and reports
 * the outcome through Compose state holders and analytics events. A returned failure and a thrown
 * exception both clear isAuthenticating and set an error message. Success also reloads the backup
 * status and the auto-backup flag from the manager, then clears the success message after three
 * seconds.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import app.backup.BackupStatus
import app.backup.DriveBackupManager
import com.syrono.ai.keyboard.analytics.Analytics

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.TimeoutCancellationException

suspend fun authenticateGoogleDrive(
    userType: String,
    result: ActivityResult,
    googleDriveBackupService: Lazy<DriveBackupManager>,
    isAuthenticating: MutableState<Boolean>,
    message: MutableState<String?>,
    messageType: MutableState<String?>,
    backupStatus: MutableState<BackupStatus?>,
    localAutoBackupEnabled: MutableState<Boolean?>
) {
    try {
        // The limit covers only the sign-in call. fold runs on the value that withTimeout returns,
        // so the three-second delay in onSuccess is not counted against the 15 seconds.
        withTimeout(15000) {
            DictionaryBackupCardSignInResult(result, googleDriveBackupService)(this)
        }.fold(
            onSuccess = {
                isAuthenticating.value = false
                message.value = "Successfully connected to Google Drive!"
                messageType.value = "success"

                backupStatus.value = googleDriveBackupService.value.getBackupStatus()
                localAutoBackupEnabled.value = backupStatus.value?.isAutoBackupEnabled

                Analytics.track(
                    "dictionary_backup_drive_auth_success",
                    mapOf(
                        "user_type" to userType
                    )
                )
                // Clear success message after a short delay
                delay(3000)
                message.value = null
            },
            onFailure = { error ->
                isAuthenticating.value = false
                message.value = "Failed to connect to Google Drive. Please try again."
                messageType.value = "error"
                Analytics.track(
                    "dictionary_backup_drive_auth_failed",
                    mapOf(
                        "user_type" to userType
                    )
                )
            }
        )
    } catch (e: Exception) {
        // This is cleared before the rethrow below, so the flag is reset even when the caller's
        // coroutine is cancelled.
        isAuthenticating.value = false
        // TimeoutCancellationException is a subclass of CancellationException, so it is excluded
        // here and reported as a timeout, while any other cancellation propagates unchanged.
        if (e is kotlinx.coroutines.CancellationException && e !is TimeoutCancellationException) throw e
        
        // Handle specific exceptions with better messages
        val errorMessage =
            when (e) {
                is TimeoutCancellationException -> {
                    "Authentication timed out. Please try again."
                }
                else -> {
                    when {
                        // This is a case-insensitive substring check: a message such as "Network
                        // unreachable" gets the connection hint, while a null message falls
                        // through to "Unknown error".
                        e.message?.contains("network", ignoreCase = true) == true -> {
                            "Network error. Check your connection and try again."
                        }
                        else -> "Authentication failed: ${e.message ?: "Unknown error"}"
                    }
                }
            }

        message.value = errorMessage
        messageType.value = "error"

        Analytics.track(
            "dictionary_backup_auth_exception",
            mapOf(
                "user_type" to userType,
                "error_type" to e.javaClass.simpleName,
                "error_message" to (e.message ?: "Unknown error")
            )
        )
    }
}
