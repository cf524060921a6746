/*
 * Wraps a Drive client limited to the app-data folder for downloading, finding, uploading and
 * deleting sync files. The client is built once, at construction, and stays null when cloud sync
 * is reported off, no account is signed in, or the account lacks the app-data scope. Every
 * operation goes through connectedDrive, which throws NotConnectedException in that case, and runs
 * its network call on Dispatchers.IO.
 */
package app.sync2

import android.accounts.Account
import android.content.Context
import app.backup.CredentialInitializer
import app.util.AppHelpers
import com.syrono.ai.keyboard.sync.DriveAppDataClient
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.ByteArrayContent
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.File
import java.io.ByteArrayOutputStream
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DriveSyncClient(private val context: Context) {

    private val drive: Drive? = buildDrive()

    private fun buildDrive(): Drive? {
        // If the enabled check itself throws, the failure counts as not disabled and building
        // continues.
        if (runCatching { !CloudSyncManager.isCloudSyncEnabled() }.getOrDefault(false)) return null
        val account = AppHelpers.getLastSignedInAccount(context) ?: return null
        val granted = account.grantedScopes
        // No client is built unless the signed-in account was granted the app-data scope.
        if (granted.none { it.scopeUri == DriveScopes.DRIVE_APPDATA }) return null

        val credential = GoogleAccountCredential.usingOAuth2(context, Collections.singleton(DriveScopes.DRIVE_APPDATA))
        // A missing email leaves the selected account null.
        credential.selectedAccount = account.email?.let { Account(it, "com.google") }

        val transport = NetHttpTransport()
        val jsonFactory = GsonFactory.getDefaultInstance()

        return Drive.Builder(transport, jsonFactory, CredentialInitializer(credential, 1))
            .setApplicationName("Keyscribe")
            .build()
    }

    /**
     * Throws whenever buildDrive returned null; operations read this getter rather than the
     * nullable field.
     */
    internal val connectedDrive: Drive
        get() = drive ?: throw DriveAppDataClient.NotConnectedException()

    fun isConnected(): Boolean = drive != null

    suspend fun getFile(fileId: String): ByteArray = withContext(Dispatchers.IO) {
        val out = ByteArrayOutputStream()
        // The whole media body is buffered in memory before it is returned as a byte array.
        connectedDrive.files().get(fileId).executeMediaAndDownloadTo(out)
        out.toByteArray()
    }

    suspend fun getFileVersion(filename: String): File? = withContext(Dispatchers.IO) {
        // Escape the name so it cannot alter the Drive query.
        val escaped = filename.replace("\\", "\\\\").replace("'", "\\'")
        // Only id and modifiedTime are requested; if several files share the name, the first one
        // listed is returned, and null is returned when none match.
        connectedDrive.files().list()
            .setSpaces("appDataFolder")
            .setQ("name = '$escaped'")
            .setFields("files(id, modifiedTime)")
            .execute()
            .files
            ?.firstOrNull()
    }

    suspend fun uploadFile(filename: String, contents: ByteArray, mimeType: String, existingFileId: String?): String =
        withContext(Dispatchers.IO) {
            val driveFileMetadata = File().apply {
                name = filename
                this.mimeType = mimeType
                // The app-data parent is set only when a new file is created; an update keeps the
                // file's existing location.
                if (existingFileId == null) {
                    parents = listOf("appDataFolder")
                }
            }

            val mediaContent = ByteArrayContent(mimeType, contents)

            // A non-null existingFileId replaces that file's content and metadata; otherwise a new
            // file is created, and either way only the resulting id is fetched and returned.
            val file = if (existingFileId != null) {
                connectedDrive.files().update(existingFileId, driveFileMetadata, mediaContent)
                    .setFields("id")
                    .execute()
            } else {
                connectedDrive.files().create(driveFileMetadata, mediaContent)
                    .setFields("id")
                    .execute()
            }

            file.id
        }

    /** Deletes a file by id on the IO dispatcher; a file that is already gone counts as deleted. */
    suspend fun deleteFile(fileId: String) {
        withContext(Dispatchers.IO) { DeleteFileLambda(this@DriveSyncClient, fileId).invoke() }
    }

    companion object
}
