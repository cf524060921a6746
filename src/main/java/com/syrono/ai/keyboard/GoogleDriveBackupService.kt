/*
 * Backs up the user dictionary to a single JSON file in the Google Drive app-data folder and
 * restores it from there. Signing in with the app-folder scope produces an account. A Drive client
 * is built from that account and cached in driveService, and every Drive call goes through it;
 * export and import return early while it is still null. A backup first imports the remote file,
 * merging it into the local dictionary by last-use time, and then uploads the whole local
 * dictionary over that same file. Timestamps and the auto-backup flag live in a private
 * preferences file, which the status and periodic-export checks read.
 */
package com.syrono.ai.keyboard

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.provider.Settings

import co.syrono.keyboard.predictionengine.database.UserDictionaryWord
import co.syrono.keyboard.predictionengine.database.WordSource
import co.syrono.keyboard.predictionengine.dictionary.UserDictionaryManager

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.backup.model.BackupData
import com.syrono.ai.keyboard.backup.model.BackupMetadata

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.ByteArrayContent
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.File

import java.io.ByteArrayOutputStream
import java.util.Collections

import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import timber.log.Timber

/**
 * Holds the account and Drive client that all the methods below share. init sets them from any
 * earlier sign-in, and handleSignInResult replaces them.
 */
class GoogleDriveBackupService(private val context: Context) {

    /**
     * Keys kept here are last_export_time and last_import_time (epoch millis, 0 when never set),
     * auto_backup_enabled, last_auth_method and had_drive_permission.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(
        "syrono_backup_prefs",
        Context.MODE_PRIVATE
    )

    /**
     * The same instance writes and reads backups. prettyPrint only changes the output layout;
     * decoding keeps the library defaults, so a file containing keys that BackupData does not
     * declare fails to parse.
     */
    private val json = Json { prettyPrint = true }

    // Configure Google SignIn with Drive permissions
    val googleSignInClient: GoogleSignInClient

    /**
     * Set from the last signed-in account at construction and replaced by handleSignInResult.
     * performBackup and the periodic check read it, while getBackupStatus asks the sign-in store
     * again itself.
     */
    private var currentAccount: GoogleSignInAccount? = null
    /**
     * Null until an account is available. While it is null, exportToDrive and importFromDrive fail
     * with "User is not signed in", and findBackupFile assumes it has been set.
     */
    private var driveService: Drive? = null

    /**
     * googleSignInClient must be assigned here because it is a val without an initializer. The
     * requested scope is the app-data folder, the only Drive location this class reads or writes.
     */
    init {
        val signInOptionsBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(
                Scope(Scopes.DRIVE_APPFOLDER) // Use App Data Folder
            )


        googleSignInClient = GoogleSignIn.getClient(context, signInOptionsBuilder.build())

        // Initialize current account and Drive service on startup
        currentAccount = GoogleSignIn.getLastSignedInAccount(context)
        // With no earlier sign-in, driveService stays null until handleSignInResult succeeds.
        currentAccount?.let { account ->
            initializeDriveService(account)
        }
    }

    /**
     * Builds a new client on each call, replacing any earlier one. The credential asks for
     * DriveScopes.DRIVE_APPDATA, which is the same app-data scope that sign-in requested as
     * Scopes.DRIVE_APPFOLDER and that hasRequiredScopes checks for.
     */
    fun initializeDriveService(account: GoogleSignInAccount) {
        val credential = GoogleAccountCredential.usingOAuth2(
            context, Collections.singleton(DriveScopes.DRIVE_APPDATA)
        ).apply {
            selectedAccount = account.account
        }

        driveService = Drive.Builder(
            NetHttpTransport(),
            GsonFactory.getDefaultInstance(),
            credential
        ).setApplicationName("SyroNo")
            .build()
    }

    /**
     * Reports the cached state without any network call, so it can differ from getBackupStatus,
     * which probes Drive. The two timestamps print as raw epoch millis, where 0 means never.
     */
    fun debugAuthStatus(): String {
        val account = currentAccount
        return buildString {
            appendLine("=== Google Drive Auth Status ===")
            appendLine("Signed In: ${account != null}")
            appendLine("Email: ${account?.email ?: "N/A"}")
            appendLine("Display Name: ${account?.displayName ?: "N/A"}")
            appendLine("Has Drive Permission: ${account?.let { hasRequiredScopes(it) } ?: false}")
            appendLine("Drive Service Initialized: ${driveService != null}")
            appendLine("Auto Backup Enabled: ${prefs.getBoolean("auto_backup_enabled", false)}")
            appendLine("Last Export: ${prefs.getLong("last_export_time", 0)}")
            appendLine("Last Import: ${prefs.getLong("last_import_time", 0)}")
        }
    }

    /**
     * Data class to represent the current backup status
     */
    data class BackupStatus(
        val isSignedIn: Boolean,
        val userEmail: String?,
        val hasDrivePermission: Boolean,
        val authenticationMethod: AuthenticationMethod,
        val isAutoBackupEnabled: Boolean,
        val lastExportTime: Long,
        val lastImportTime: Long,
        val backupFileSize: Long? = null,
        val wordCount: Int,
        val lastError: String? = null
    ) {
        /**
         * Counts whole days by integer division, or returns -1 when no export is recorded.
         * Example: an export 3 days 23 hours ago gives 342,000,000 ms / 86,400,000 = 3, and one
         * exactly 4 days ago gives 4.
         */
        val daysSinceLastExport: Long
            get() = if (lastExportTime > 0) {
                (System.currentTimeMillis() - lastExportTime) / (24 * 60 * 60 * 1000)
            } else -1

        /**
         * True for a signed-in account whose Drive permission did not verify; getBackupStatus puts
         * that verified result into hasDrivePermission.
         */
        val needsDrivePermission: Boolean
            get() = isSignedIn && !hasDrivePermission
    }

    /**
     * Sends up to two Drive requests, which is why it runs on the IO dispatcher. isSignedIn needs
     * a stored account, a built client and a successful about() request. The reported permission
     * also needs the granted scope and a successful one-item listing of appDataFolder. Any failure
     * in either probe gives false rather than an error. backupFileSize and lastError stay at their
     * null defaults.
     */
    suspend fun getBackupStatus(): BackupStatus = withContext(Dispatchers.IO) {
        val account =
            GoogleSignIn.getLastSignedInAccount(context)
        val authMethod =
            if (GoogleSignIn.getLastSignedInAccount(context) != null){
                AuthenticationMethod.GOOGLE_SIGNIN
            } else {
                AuthenticationMethod.NOT_SIGNED_IN
            }

        val manager = UserDictionaryManager.getInstance(context)
        // Any Throwable, not only Exception, becomes a count of 0, so the status is still built
        // when the dictionary cannot be read.
        val wordCount = try {
            manager.getAllWords().size
        } catch (e: Throwable) {
            0
        }

        // The account check short-circuits, so no request is sent when nobody is signed in.
        val isSignedIn = account != null && withContext(Dispatchers.IO) {
            try {
                // For Google Sign-In, check if account exists and is valid
                if (GoogleSignIn.getLastSignedInAccount(context) != null) {
                    if (driveService != null) {
                        try {
                            // Requests only the user's email field. The content is not used; only
                            // the call's success shows that the credential works.
                            driveService!!.about().get().setFields("user(emailAddress)")
                                .execute()
                            true
                        } catch (e: Exception) {
                            false
                        }
                    } else false
                } else false
            } catch (e: Exception) {
                false
            }
        }

        // Reads the scopes recorded on the account. This alone does not prove that Drive accepts
        // the token, which is why the listing below runs.
        val hasDrivePermission = account != null && hasRequiredScopes(account)

        // For Google Sign-In users, verify permission is actually working
        val verifiedDrivePermission = if (isSignedIn && hasDrivePermission) {
                withContext(Dispatchers.IO) {
                    try {
                        // Try a simple Drive operation to verify permission
                        driveService?.let { drive ->
                            drive.files().list()
                                .setSpaces("appDataFolder")
                                .setPageSize(1)
                                .setFields("files(id)")
                                .execute()
                            true // If no exception, permission works
                        } ?: false
                    } catch (e: Exception) {
                        false // Permission issue detected
                    }
                }
        } else {
            false
        }
        // Update stored auth method if we have Google Sign-In
        if (isSignedIn && authMethod == AuthenticationMethod.GOOGLE_SIGNIN) {
            prefs.edit()
                .putString("last_auth_method", authMethod.name)
                .putBoolean("had_drive_permission", verifiedDrivePermission)
                .apply()
        }

        BackupStatus(
            isSignedIn = isSignedIn,
            userEmail = account?.email,
            hasDrivePermission = verifiedDrivePermission,
            authenticationMethod = authMethod,
            isAutoBackupEnabled = prefs.getBoolean("auto_backup_enabled", false),
            lastExportTime = prefs.getLong("last_export_time", 0),
            lastImportTime = prefs.getLong("last_import_time", 0),
            wordCount = wordCount
        )
    }

    /**
     * Matches the scope URI exactly; an account granted only other scopes, such as email, returns
     * false.
     */
    private fun hasRequiredScopes(account: GoogleSignInAccount): Boolean {
        val grantedScopes = account.grantedScopes
        return grantedScopes.any { scope ->
            scope.scopeUri == Scopes.DRIVE_APPFOLDER
        }
    }

    /**
     * Expects the Intent returned from the googleSignInClient sign-in flow. A failed sign-in task
     * throws from getResult and lands in the catch, so the null-account branch covers only a task
     * that completes without an account. On success, the cached account and Drive client are
     * replaced before returning.
     */
    suspend fun handleSignInResult(data: Intent?): Result<GoogleSignInAccount> =
        withContext(Dispatchers.IO) {
            try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                val account = task.getResult(Exception::class.java)

                if (account != null) {
                    currentAccount = account
                    initializeDriveService(account)

                    // Track successful Google Sign-In
                    Analytics.track(
                        "dictionary_backup_signin_success", mapOf(
                            "email" to (account.email ?: "unknown"),
                            "has_drive_scope" to hasRequiredScopes(account).toString()
                        )
                    )

                    Result.success(account)
                } else {
                    Analytics.track(
                        "dictionary_backup_signin_failed", mapOf(
                            "error" to "Account is null"
                        )
                    )
                    Result.failure(Exception("Sign-in failed: Account is null"))
                }
            } catch (e: Exception) {
                Timber.e(e, "Sign-in failed")
                Analytics.track(
                    "dictionary_backup_signin_failed", mapOf(
                        "error" to (e.message ?: "Unknown error")
                    )
                )
                Result.failure(e)
            }
        }


    /**
     * Uploads the full local dictionary as one JSON document and returns the Drive file id.
     * Because findBackupFile runs first, a repeat export overwrites the existing file instead of
     * adding another. last_export_time is written only after the upload returns, so a failed
     * upload keeps the previous time and the periodic check will try again.
     */
    suspend fun exportToDrive(): Result<String> = withContext(Dispatchers.IO) {
        try {
            val service = driveService ?: return@withContext Result.failure(Exception("User is not signed in"))

            // Get all dictionary words
            val manager = UserDictionaryManager.getInstance(context)
            val allWords = manager.getAllWords()

            // Create backup data with metadata
            val backupData = BackupData(
                exportTimestamp = System.currentTimeMillis(),
                deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
                deviceModel = android.os.Build.MODEL,
                wordCount = allWords.size,
                words = allWords,
                backupMetadata = BackupMetadata(
                    androidVersion = android.os.Build.VERSION.SDK_INT,
                    appLocale = context.resources.configuration.locales[0].toString(),
                    originalWordCount = allWords.size
                )
            )

            // Serialize to JSON
            val jsonData = json.encodeToString(backupData)

            // Find existing backup file or create new one
            val existingFileId = withContext(Dispatchers.IO) { findBackupFile() }
            // The name must match the query in findBackupFile, or later exports and imports will
            // not find this file.
            val fileMetadata = File().apply {
                name = "dictionary_backup.json"
                mimeType = "application/json"
                // if no existing file, store in appDataFolder
                if (existingFileId == null) {
                    // Only a new file gets a parent; an update leaves the existing file's location
                    // as it is.
                    parents = listOf("appDataFolder")
                }
            }

            val mediaContent = ByteArrayContent(
                "application/json",
                jsonData.toByteArray(Charsets.UTF_8)
            )

            // check if we should update the file or create a new one
            val uploadedFile = if (existingFileId != null) {
                // Update existing file
                service.files().update(existingFileId, fileMetadata, mediaContent)
                    .setFields("id, name, size")
                    .execute()
            } else {
                // Create new file
                service.files().create(fileMetadata, mediaContent)
                    .setFields("id, name, size")
                    .execute()
            }

            // Update preferences
            prefs.edit()
                .putLong("last_export_time", System.currentTimeMillis())
                .apply()

            Timber.d("Exported ${allWords.size} words to Drive. File ID: ${uploadedFile.id}")
            Analytics.track("dictionary_backup_export_success", mapOf(
                "word_count" to allWords.size.toString(),
                "file_size" to (uploadedFile.size ?: 0L).toString(),
                "file_id" to uploadedFile.id
            ))

            Result.success(uploadedFile.id)

        } catch (e: Exception) {
            Timber.e(e, "Export to Drive failed")
            Analytics.track("dictionary_backup_export_failed", mapOf(
                "error" to (e.message ?: "Unknown error")
            ))
            Result.failure(e)
        }
    }

    /**
     * Returns the number of words in the backup, not the number written, because
     * importWordsToDatabase keeps newer local entries and reports no count. Parse and database
     * failures return directly from the block, so they skip the outer catch's logging and
     * failed-import event.
     */
    suspend fun importFromDrive(): Result<Int> = withContext(Dispatchers.IO) {
        try {
            val service = driveService ?: return@withContext Result.failure(Exception("User is not signed in"))

            // Find backup file
            val fileId = withContext(Dispatchers.IO) { findBackupFile() }
                ?: return@withContext Result.failure(Exception("Backup file not found"))

            // Download file content
            val outputStream = ByteArrayOutputStream()
            // Downloads the file body into memory, so the whole backup is held first as bytes and
            // then as a string.
            service.files().get(fileId).executeMediaAndDownloadTo(outputStream)

            // Decodes as UTF-8 to match the encoding used when exporting.
            val jsonContent = outputStream.toString("UTF-8")

            // Parse backup data
            val backupData = try {
                json.decodeFromString<BackupData>(jsonContent)
            } catch (e: Exception) {
                Timber.e(e, "Failed to parse backup data")
                return@withContext Result.failure(Exception("Failed to parse backup data"))
            }

            // Import words to dictionary database
            try {
                importWordsToDatabase(backupData.words)
            } catch (e: Exception) {
                return@withContext Result.failure(Exception("Failed to import words to database: ${e.message}"))
            }

            // Update preferences
            prefs.edit()
                .putLong("last_import_time", System.currentTimeMillis())
                .apply()

            Result.success(backupData.words.size)

        } catch (e: Exception) {
            Timber.e(e, "Import from Drive failed")
            Analytics.track("dictionary_backup_import_failed", mapOf(
                "error" to (e.message ?: "Unknown error")
            ))
            Result.failure(e)
        }
    }

    /**
     * Requires the cached account to have the app-folder scope. Import runs first so that remote
     * entries newer than local ones are merged in before the export overwrites the remote file. An
     * import failure, including a missing backup on first use, does not stop the export; only an
     * export failure fails the whole call.
     */
    suspend fun performBackup(): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val startTime = System.currentTimeMillis()

            val account = currentAccount ?: return@withContext Result.failure(Exception("User is not signed in"))


            if (!hasRequiredScopes(account)) {
                return@withContext Result.failure(Exception("Drive permission not granted"))
            }

            // step 1: Import from Drive first to merge any changes
            val importResult = importFromDrive()

            // step 2: Export current dictionary to Drive
            val exportResult = exportToDrive()

            if (exportResult.isFailure) {
                return@withContext Result.failure(exportResult.exceptionOrNull() ?: Exception("Failed to export dictionary"))
            }

            // Wall-clock time for both steps, sent together with whether each step succeeded.
            val duration = System.currentTimeMillis() - startTime
            Analytics.track("dictionary_backup_complete", mapOf(
                "duration_ms" to duration.toString(),
                "import_success" to (!importResult.isFailure).toString(),
                "export_success" to (!exportResult.isFailure).toString()
            ))

            Result.success(Unit)

        } catch (e: Exception) {

            Timber.e(e, "Backup failed")
            Analytics.track("dictionary_backup_failed", mapOf(
                "error" to (e.message ?: "Unknown error")
            ))
            Result.failure(e)
        }
    }

    /**
     * Returns silently unless auto backup is on and a cached account has the scope; it then relies
     * on getBackupStatus to probe Drive. A backup runs when no export is recorded or when more
     * than 3 whole days have passed. Because daysSinceLastExport rounds down, that means at least
     * 4 days. performBackup logs its own failures, and its Result is discarded here.
     */
    suspend fun checkAndPerformPeriodicExport(): Unit = withContext(Dispatchers.IO) {
        try {
            // Check if auto backup is enabled
            if (!prefs.getBoolean("auto_backup_enabled", false)) {
                return@withContext
            }

            // Check if user is signed in and has permissions
            val account = currentAccount ?: return@withContext
            if (!hasRequiredScopes(account)) {
                return@withContext
            }

            // Check if it's time for periodic export (every 3 days)
            val status = getBackupStatus()
            if (status.isSignedIn && status.hasDrivePermission &&
                (status.daysSinceLastExport > 3 || status.daysSinceLastExport == -1L)) {

                Timber.d("Performing periodic backup")
                performBackup()
            }

        } catch (e: Exception) {
            Timber.e(e, "Periodic export failed")
        }
    }

    /**
     * Merges backup entries into the local dictionary one at a time, comparing by word text and
     * lastUsed. Example: a local lastUsed of 2000 against a backup value of 1500 keeps the local
     * entry. With equal values or a newer backup, the local entry is removed and the backup entry
     * imported. One failing word does not stop the loop.
     */
    private suspend fun importWordsToDatabase(words: List<UserDictionaryWord>) {
        val manager = UserDictionaryManager.getInstance(context)

        var importedCount = 0
        var skippedCount = 0

        for (backupWord in words) {
            // Check if word already exists locally
            val existingWord = try {
                // Reads the full local list on each iteration, so entries imported earlier in this
                // loop are visible here. A failed read is treated as having no local entry.
                manager.getAllWords().find {
                    it.word == backupWord.word
                }
            } catch (e: Exception) {
                null
            }

            // A local entry used or edited after the backed-up one is newer and stays as it is
            if (existingWord != null && existingWord.lastUsed > backupWord.lastUsed) continue

            if (existingWord != null) {
                // Word exists, remove it so the backed-up entry replaces it
                try {
                    manager.removeWord(existingWord.word)
                } catch (e: Exception) {
                    // Import the backed-up entry anyway
                }
            }

            try {
                // Only these three sources are passed to importWord.
                when (backupWord.source) {
                    WordSource.MANUAL,
                    WordSource.GOOGLE_TRANSLATE,
                    WordSource.AUTO_LEARNED -> {
                        manager.importWord(backupWord)
                    }
                }
                importedCount++

            } catch (e: Exception) {
                // Puts the removed local entry back when the backup entry could not be imported. A
                // failure here is ignored, which leaves the word absent.
                if (existingWord != null) {
                    // Put the local entry back so the word is not lost
                    try {
                        manager.importWord(existingWord)
                    } catch (ignored: Exception) {
                    }
                }
                skippedCount++
            }
        }

    }

    /**
     * Returns null when nothing matches; a failed query throws so callers report the real
     * error.
     */
    private fun findBackupFile(): String? {
        // Callers must check driveService first, and both exportToDrive and importFromDrive do.
        // The query matches only untrashed files with the fixed name directly inside
        // appDataFolder.
        return try {
            // Search for the file as a child of the app data folder
            val result = driveService!!.files()
                .list()
                .setQ("name = 'dictionary_backup.json' and 'appDataFolder' in parents and trashed = false")
                .setSpaces("appDataFolder")
                .setFields("files(id, name, size, modifiedTime)")
                .execute()

            // Return the most recent backup file if multiple exist
            result.files?.maxByOrNull {
                // Files without a modified time count as 0 and lose to any dated file. An empty or
                // missing list gives null.
                it.modifiedTime?.value ?: 0L
            }?.id
        } catch (e: Exception) {
            // Rethrows after logging, so exportToDrive and importFromDrive fail instead of
            // treating a failed query as "no backup" and creating a second file.
            Timber.e(e, "Failed to find backup file")
            throw e
        }
    }
}
