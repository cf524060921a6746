package app.backup

import timber.log.Timber

/**
 * Periodic background backup. Checks the prerequisites (auto-backup enabled, signed in, has
 * Drive permission, backup due) and then runs [app.backup.DriveBackupManager.exportToDrive].
 */
internal suspend fun app.backup.DriveBackupManager.performBackupSync() {
    // Any exception is logged and swallowed, so a failed periodic run never propagates to the
    // caller.
    try {
        if (!isAutoBackupEnabled() || !isSignedIn() || !hasDrivePermission()) {
            return
        }
        // Due-ness is checked only after auto-backup, sign-in and Drive permission all pass.
        if (!getBackupStatus().isBackupDue()) return
        Timber.i("Performing periodic backup")
        exportToDrive(findDictionaryBackupFileId())
    } catch (e: Exception) {
        Timber.e(e, "Periodic export failed")
    }
}
