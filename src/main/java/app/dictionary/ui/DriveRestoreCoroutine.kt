/*
 * Hands the sign-in result's intent to handleSignInResult; a null intent makes the !! throw.
 */
package app.dictionary.ui

import androidx.activity.result.ActivityResult
import app.backup.DriveBackupManager

internal suspend fun DriveRestoreCoroutine(googleDriveBackupService: DriveBackupManager, result: ActivityResult) =
    googleDriveBackupService.handleSignInResult(result.data!!)
