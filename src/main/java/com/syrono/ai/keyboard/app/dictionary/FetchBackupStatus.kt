package com.syrono.ai.keyboard.app.dictionary

import com.syrono.ai.keyboard.GoogleDriveBackupService

/**
 * Fetches the current Google Drive backup status
 */
suspend fun fetchBackupStatus(
    googleDriveBackupService: Lazy<GoogleDriveBackupService>,
): GoogleDriveBackupService.BackupStatus {
    // Reading .value builds the lazy service on first use, so the first status fetch also
    // constructs it.
    return googleDriveBackupService.value.getBackupStatus()
}
