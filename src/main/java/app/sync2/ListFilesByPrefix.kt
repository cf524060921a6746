package app.sync2

import com.google.api.services.drive.model.FileList

/**
 * All app data files whose name starts with [prefix] (every file if it is
 * empty), sorted by name.
 */
suspend fun listFilesByPrefix(client: DriveSyncClient, prefix: String): List<RemoteFile> {
    val all = mutableListOf<RemoteFile>()
    var pageToken: String? = null
    do {
        val request = client.connectedDrive.files().list()
            .setSpaces("appDataFolder")
            .setFields("nextPageToken, files(id, name, size, modifiedTime)")
            .setPageSize(100)
        if (prefix.isNotEmpty()) {
            // Drive search can't do startsWith, so `contains` returns a superset
            // that is narrowed to real prefix matches below.
            val escaped = prefix.replace("\\", "\\\\").replace("'", "\\'")
            request.setQ("name contains '$escaped' and trashed = false")
        } else {
            request.setQ("trashed = false")
        }
        // The first request has no token. The loop ends once Drive returns no nextPageToken.
        if (pageToken != null) request.setPageToken(pageToken)

        val resp: FileList = request.execute()
        resp.files.orEmpty()
            .filter { prefix.isEmpty() || it.name.startsWith(prefix) }
            .mapTo(all) {
                RemoteFile(
                    id = it.id,
                    name = it.name,
                    size = it.getSize(),
                    modifiedTime = it.modifiedTime?.value ?: 0L,
                )
            }
        pageToken = resp.nextPageToken
    } while (pageToken != null)
    // No ordering is set on the query, so sorting happens once after all pages are gathered.
    return all.sortedBy { it.name }
}
