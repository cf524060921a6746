/*
 * Uploads a file by passing both arguments straight to runUploadInternal.
 */
package app.backup

internal suspend fun DriveBackupManager.uploadFile(existingFileId: String?, onProgress: suspend (Int) -> Unit): Result<String> {
        return runUploadInternal(existingFileId, onProgress)

}
