/*
 * Does the same two state updates as refreshAutoBackupStatus. signOutOfGoogleDrive launches it in
 * a coroutine after signOut returns, so the status is read only once sign-out has finished.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.MutableState
import app.backup.BackupStatus
import app.backup.DriveBackupManager

/**
 * Refresh auto backup status after sign out.
 */
internal suspend fun refreshAutoBackupStatusAfterSignOut(
    googleDriveBackupService: Lazy<DriveBackupManager>,
    backupStatus: MutableState<BackupStatus?>,
    localAutoBackupEnabled: MutableState<Boolean?>
) {
    backupStatus.value = googleDriveBackupService.value.getBackupStatus()
    localAutoBackupEnabled.value = backupStatus.value?.isAutoBackupEnabled
}
