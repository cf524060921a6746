package app.sync2

import com.google.api.client.http.HttpResponseException

/** Deletes a file by id, treating "already gone" (404) as success. */
class DeleteFileLambda(
    private val driveSyncClient: DriveSyncClient,
    private val fileId: String,
) {
    fun invoke(): Any? = try {
        driveSyncClient.connectedDrive.files().delete(fileId).execute()
    } catch (e: HttpResponseException) {
        // A 404 means the file is already gone, so the delete counts as done.
        if (e.statusCode != 404) throw e
        Unit
    }
}
