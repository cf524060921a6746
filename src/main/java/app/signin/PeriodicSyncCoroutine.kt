package app.signin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Periodic sync runner.
 *
 * Two paths:
 *  - **Sync-enabled user:** delegate to [CloudSyncManager.runPeriodicSync].
 *  - **Otherwise:** run the backup through the Google Drive backup service.
 *
 * Failures just log.
 */
suspend fun periodicSyncCoroutine(
    cloudStorage: CloudStorage,
    dictionaryManager: DictionaryManager
) {
        // Migrate legacy dictionary data before syncing.
        runCatching { cloudStorage.migrateLegacyDictionary2(dictionaryManager) }
            .onFailure { AppLog.error(it, "Legacy dictionary migration failed") }

        // Reaching here does not depend on the migration, since its failure is only logged. .value
        // forces the lazy manager.
        val cloudSyncManager = cloudStorage.context.cloudSyncManagerLazy().value

        // Cloud sync enabled → use the sync manager's periodic runner.
        if (cloudSyncManager.isCloudSyncEnabled()) {
            runCatching { cloudSyncManager.runPeriodicSync() }
                .onFailure { AppLog.error(it, "Periodic cloud sync failed") }
            // Returning here means a sync-enabled user never also runs the Drive backup.
            return
        }

        // Cloud sync not enabled → run the backup instead, off the main thread.
        runCatching {
            // Getting the service inside runCatching means a failure to obtain it is logged like a
            // backup failure.
            val drive = cloudStorage.googleDriveBackupService
            withContext(Dispatchers.IO) { drive.performBackupSync() }
        }.onFailure { AppLog.error(it, "Periodic dictionary backup failed") }
}
