/*
 * Restores from Drive with a null file id and forwards import progress as Restoring events.
 */
package app.backup

class DriveRestoreStep(
    private val manager: DriveBackupManager,
    private val onProgress: ((BackupProgress) -> Unit)?
) {
    suspend operator fun invoke(): Result<MergeResult?> {
        return manager.importFromDrive(null) { current, total -> onProgress?.invoke(BackupProgress.Restoring(current, total)) }
    }
}
