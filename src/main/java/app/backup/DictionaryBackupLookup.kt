package app.backup

/**
 * Returns the id of the most recently modified dictionary backup in the Drive app data
 * folder, or null when there is none.
 */
internal fun DriveBackupManager.findDictionaryBackupFileId(): String? {
    // Throws NullPointerException when no Drive service is available.
    val drive = getDriveService()!!
    val fileList = drive.files().list()
        .setQ("name = 'dictionary_backup.json' and 'appDataFolder' in parents and trashed = false")
        .setSpaces("appDataFolder").setFields("files(id, name, size, modifiedTime)").execute()
    val files = fileList.files
    if (files.isNullOrEmpty()) return null
    // Files without modifiedTime rank as 0, so any dated file wins.
    return files.maxByOrNull { it.modifiedTime?.value ?: 0L }?.id
}
