/*
 * Reports whether an account is signed in and the Drive service can fetch the user's email
 * address. A retryable error counts as signed in, and any other error as not signed in.
 */
package app.backup

import com.google.android.gms.auth.api.signin.GoogleSignIn
import java.util.concurrent.CancellationException

internal suspend fun DriveBackupManager.checkDriveSignIn(): Boolean {
        return try {
            if (GoogleSignIn.getLastSignedInAccount(context) == null) {
                false
            } else if (getDriveService() == null) {
                false
            } else {
                // getDriveService is called again here, and the response is discarded because only
                // success matters.
                getDriveService()!!.about().get()
                    .setFields("user(emailAddress)")
                    .execute()
                true
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (isRetryableError(e)) {
                timber.log.Timber.w(e, "Sign-in check skipped, no connection")
                true
            } else {
                false
            }
        }

}
