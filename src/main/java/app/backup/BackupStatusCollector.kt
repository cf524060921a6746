package app.backup

import androidx.core.content.edit
import app.userdictionary.UserDictionaryManager
import app.util.AppHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Gathers all the info the Backup & Restore settings screen needs to render.
 *
 * Assembled from three places:
 *   - [getLastSignedInAccount] + [hasDrivePermission] — are we signed in and is the Drive
 *     scope granted right now?
 *   - The local dictionary — how many words do we actually have to back up?
 *   - [getSignInStatus] — which sign-in flow we used.
 *
 * Also re-saves the stored auth method and permission state when signed in with Google.
 */
internal suspend fun DriveBackupManager.collectBackupStatus(): BackupStatus {
    val account = AppHelpers.getLastSignedInAccount(context)
    val authMethod = getSignInStatus()
    val dictionaryDao = UserDictionaryManager.getInstance(context).dao

    // A failed dictionary read reports zero words instead of failing the whole status.
    val localDictionaryCount = try {
        dictionaryDao.getAllWords().size
    } catch (_: Throwable) {
        0
    }

    // isSignedIn() runs on IO, and only when a last signed-in account exists.
    val isSignedIn = account != null && withContext(
        Dispatchers.IO,
    ) {
        isSignedIn()
    }
    // True only when signed in, the account has the Drive scope, and hasDrivePermission() also
    // agrees.
    val hasDrivePermission =
        isSignedIn && account?.let { hasDriveScope(it) } == true && withContext(
            Dispatchers.IO,
        ) {
            hasDrivePermission()
        }
    // Only Google sign-in rewrites the stored method and permission; other methods leave them
    // untouched.
    if (isSignedIn && authMethod == SignInState.GOOGLE_SIGNIN) {
        prefs.edit {
            putString("last_auth_method", authMethod.name)
            putBoolean("had_drive_permission", hasDrivePermission)
        }
    }
    // Export and import times are 0 when none has been stored.
    return BackupStatus(
        isSignedIn = isSignedIn,
        userEmail = account?.email,
        hasDrivePermission = hasDrivePermission,
        authenticationMethod = authMethod,
        isAutoBackupEnabled = isAutoBackupEnabled(),
        lastExportTime = prefs.getLong("last_export_time", 0L),
        lastImportTime = prefs.getLong("last_import_time", 0L),
        wordCount = localDictionaryCount
    )
}
