/*
 * Runs a freshly built DriveRestoreStep inside the manager's runWithTimeout, passing timeoutMs,
 * which may be null.
 */
package app.backup

import kotlinx.coroutines.CoroutineScope

class TimeoutRestoreStep(
    private val manager: DriveBackupManager,
    private val timeoutMs: Long?,
    private val onProgress: ((BackupProgress) -> Unit)?
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<MergeResult?> {
        return manager.runWithTimeout(timeoutMs) { DriveRestoreStep(manager, onProgress).invoke() }
    }
}
