package app.ui.compose2

import kotlinx.serialization.Serializable

/**
 * Contents of backup_metadata.json in a backup archive: which app and version wrote it.
 */
@Serializable
data class BackupMetadata(
    val packageName: String,
    val versionCode: Int,
)
