package app.backup

/** Outcome of a Drive backup with smart merge. */
data class BackupSummary(
    val wordsRestored: Int,
    val wordsBackedUp: Int,
    val wordsRemoved: Int,
    val hadRemoteBackup: Boolean,
)
