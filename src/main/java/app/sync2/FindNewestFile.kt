/*
 * Lists untrashed app data files with this exact name, maps each to a RemoteFile, and returns the
 * one with the latest modifiedTime, or null when none match.
 */
package app.sync2

/** Newest file in the app data folder with exactly this name, by `modifiedTime`. */
suspend fun findNewestFile(client: DriveSyncClient, name: String): RemoteFile? {
    val escaped = name.replace("\\", "\\\\").replace("'", "\\'")
    val files = client.connectedDrive.files().list()
        .setSpaces("appDataFolder")
        .setQ("name = '$escaped' and trashed = false")
        .setFields("files(id, name, size, modifiedTime)")
        .execute()
        .files.orEmpty()
        .map {
            RemoteFile(
                id = it.id,
                name = it.name,
                size = it.getSize(),
                modifiedTime = it.modifiedTime?.value ?: 0L,
            )
        }

    // Files without a modifiedTime were mapped to 0, so any dated file beats them; on ties the
    // first listed file wins.
    return files.maxByOrNull { it.modifiedTime }
}
