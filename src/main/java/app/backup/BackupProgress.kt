package app.backup

import app.sync2.RestoreState

/** Steps of a Drive backup with smart merge, as reported to the screen and to a cloud-sync step. */
sealed class BackupProgress : RestoreState {
    object FetchingRemote : BackupProgress()

    data class Restoring(val current: Int, val total: Int) : BackupProgress()

    object Uploading : BackupProgress()
}
