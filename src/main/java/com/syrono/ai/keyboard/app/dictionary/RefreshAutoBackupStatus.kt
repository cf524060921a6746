package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.GoogleDriveBackupService

/**
 * Refresh autobackup status.
 */
suspend fun refreshAutoBackupStatus(
    googleDriveBackupService: Lazy<GoogleDriveBackupService>,
    backupStatus: MutableState<GoogleDriveBackupService.BackupStatus?>,
    localAutoBackupEnabled: MutableState<Boolean?>
) {
    // Reading the lazy value creates the service on first use.
    backupStatus.value = googleDriveBackupService.value.getBackupStatus()
    // A null status makes the toggle null rather than false.
    localAutoBackupEnabled.value = backupStatus.value?.isAutoBackupEnabled
}
