package app.sync2

import java.io.ByteArrayOutputStream

/** Downloads the content of a Drive file into memory. */
internal suspend fun downloadFileContent(client: DriveSyncClient, fileId: String): ByteArray {
    val out = ByteArrayOutputStream()
    val req = client.connectedDrive.files().get(fileId)
    // The whole file is buffered in memory before returning.
    req.executeMediaAndDownloadTo(out)
    return out.toByteArray()
}
