package com.syrono.ai.keyboard.app.dictionary

import app.backup.BackupStatus
import app.backup.DriveBackupManager

/**
 * Fetches the current Google Drive backup status
 */
suspend fun fetchBackupStatus(
    googleDriveBackupService: Lazy<DriveBackupManager>,
): BackupStatus {
    // Reading .value builds the lazy service on first use, so the first status fetch also
    // constructs it.
    return googleDriveBackupService.value.getBackupStatus()
}
