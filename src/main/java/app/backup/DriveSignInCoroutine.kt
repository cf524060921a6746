/*
 * Turns the Intent from the Google sign-in flow into a Result. On success it stores the account,
 * sets up the Drive service, clears the pending sign-out flag and logs a success event. A null
 * account, or any exception, is logged as a failure event and returned as a failure.
 */
package app.backup

import com.google.android.gms.auth.api.signin.GoogleSignIn

internal suspend fun DriveBackupManager.handleSignInResult(data: android.content.Intent): Result<com.google.android.gms.auth.api.signin.GoogleSignInAccount> {
        return try {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            // getResult throws the task's failure as an exception, which the catch below turns
            // into Result.failure.
            val account = task.getResult(Exception::class.java)
            if (account != null) {
                currentAccount = account
                initDriveService(account)
                // Wrapped in runCatching so that an error writing this preference does not undo a
                // sign-in that has already succeeded.
                kotlin.runCatching {
                    app.sync2.SyncPreferences(context).signOutPending = false
                }
                // A missing email is sent as the literal "unknown", so the event always carries an
                // email value.
                val email = account.email ?: "unknown"
                app.analytics2.AnalyticsFacade.trackEvent(
                    "dictionary_backup_signin_success",
                    mapOf(
                        "email" to email,
                        "has_drive_scope" to hasDriveScope(account).toString()
                    )
                )
                Result.success(account)
            } else {
                app.analytics2.AnalyticsFacade.trackEvent(
                    "dictionary_backup_signin_failed",
                    mapOf("error" to "Account is null")
                )
                Result.failure(Exception("Sign-in failed: Account is null"))
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e, "Sign-in failed")
            // status_code is filled only for ApiException; any other exception sends an empty
            // string.
            app.analytics2.AnalyticsFacade.trackEvent(
                "dictionary_backup_signin_failed",
                mapOf(
                    "error" to (e.message ?: "Unknown error"),
                    "status_code" to if (e is com.google.android.gms.common.api.ApiException) e.statusCode.toString() else ""
                )
            )
            Result.failure(e)
        }

}
