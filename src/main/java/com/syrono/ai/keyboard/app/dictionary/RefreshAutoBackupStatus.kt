/*
 * Reads the current status from the drive manager, which the Lazy creates on first access. It then
 * copies that status's auto-backup flag into a separate state, or null when there is no status.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.MutableState
import app.backup.BackupStatus
import app.backup.DriveBackupManager

/**
 * Refresh autobackup status.
 */
suspend fun refreshAutoBackupStatus(
    googleDriveBackupService: Lazy<DriveBackupManager>,
    backupStatus: MutableState<BackupStatus?>,
    localAutoBackupEnabled: MutableState<Boolean?>
) {
    backupStatus.value = googleDriveBackupService.value.getBackupStatus()
    // Reads back the value just stored, so a null status leaves the flag null.
    localAutoBackupEnabled.value = backupStatus.value?.isAutoBackupEnabled
}
