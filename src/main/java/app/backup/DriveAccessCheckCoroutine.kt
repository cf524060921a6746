/*
 * Checks Drive access by listing one file id from the app-data space. Any failure gives false,
 * except a retryable error, which falls back to whether the last signed-in account has the Drive
 * scope.
 */
package app.backup

import com.google.android.gms.auth.api.signin.GoogleSignIn
import java.util.concurrent.CancellationException

internal suspend fun DriveBackupManager.checkDriveAccess(): Boolean {
        return try {
            val drive = getDriveService() ?: return false
            drive.files().list()
                .setSpaces("appDataFolder")
                .setPageSize(1)
                .setFields("files(id)")
                .execute()
            true
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine is not reported as missing access.
            throw e
        } catch (e: Exception) {
            if (isRetryableError(e)) {
                timber.log.Timber.w(e, "Drive permission check skipped, no connection")
                val account = GoogleSignIn.getLastSignedInAccount(
                    context
                )
                account?.let { hasDriveScope(it) } ?: false
            } else {
                false
            }
        }

}
