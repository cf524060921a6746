package app.backup

class DriveRestoreStep(
    private val manager: DriveBackupManager,
    private val onProgress: ((BackupProgress) -> Unit)?
) {
    /**
     * Delegates to the manager on its IO context; a successful result may still hold a null
     * outcome.
     */
    suspend operator fun invoke(): Result<MergeOutcome?> {
        return manager.runInIoContext(onProgress)
    }
}
