/*
 * Reloads the backup status without error handling, so failures reach the caller, and mirrors its
 * auto-backup flag, which becomes null when the status is null.
 */
package app.dictionary.ui

import app.backup.BackupStatus
import app.backup.DriveBackupManager
import androidx.compose.runtime.MutableState

private suspend fun refreshBackupStatus(
    driveBackupManager: DriveBackupManager,
    backupStatus: MutableState<BackupStatus?>,
    localAutoBackupEnabled: MutableState<Boolean?>,
) {
    backupStatus.value = driveBackupManager.getBackupStatus()
    localAutoBackupEnabled.value = backupStatus.value?.isAutoBackupEnabled
}
