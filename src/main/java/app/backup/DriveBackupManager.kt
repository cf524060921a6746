package app.backup

import android.accounts.Account
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.edit
import app.analytics2.AnalyticsFacade
import app.dictionary.UserDictionaryWord
import dictionary.store.DictionaryStore
import app.dictionary4.WordRevertCache
import app.autocorrect.DictionaryProvider
import app.prediction.WordWriteChecker
import app.userdictionary.UserDictionaryManager
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException
import com.google.api.client.http.HttpRequestInitializer
import com.google.api.client.http.HttpResponseException
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlin.coroutines.coroutineContext
import timber.log.Timber

/**
 * Google Drive backup service - handles authentication, the Drive client and merging of backed-up dictionary words.
 */
class DriveBackupManager(internal val context: Context) {

    internal val prefs: SharedPreferences = context.getSharedPreferences(
        "syrono_backup_prefs",
        Context.MODE_PRIVATE
    )
    internal val json: Json = Json { ignoreUnknownKeys = true }
    internal val deletionLog: DictionaryStore by lazy { AppResolver.resolveApp(context).dictionaryStore.value }

    private var googleSignInClient: GoogleSignInClient? = null
    internal var driveService: Drive? = null
    internal var currentAccount: GoogleSignInAccount? = null

    init {
        // These options must match getSignInIntent, or the account returned from sign-in may lack
        // the Drive appdata scope.
        googleSignInClient = GoogleSignIn.getClient(
            context,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope(DriveScopes.DRIVE_APPDATA))
                .build()
        )
        // A previous sign-in is picked up at construction, so the Drive client exists without
        // going through handleSignInResult.
        currentAccount = GoogleSignIn.getLastSignedInAccount(context)

        // Initialize Drive service if already signed in
        currentAccount?.let { initDriveService(it) }
    }

    // ── Authentication ────────────────────────────────────────────────────

    internal fun getSignInStatus(): SignInState =
        if (GoogleSignIn.getLastSignedInAccount(context) != null) SignInState.GOOGLE_SIGNIN
        else SignInState.NOT_SIGNED_IN

    suspend fun checkSignInStatus(): SignInState = withContext(Dispatchers.IO) {
        getSignInStatus()
    }

    fun getSignInIntent(): Intent = GoogleSignIn.getClient(
        context,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope(DriveScopes.DRIVE_APPDATA))
            .build()
    ).signInIntent

    /**
     * Handle sign-in result from activity.
     */
    suspend fun handleSignInResult(data: Intent): Result<GoogleSignInAccount> = withContext(Dispatchers.IO) {
        runCatching {
            // getResult throws ApiException on a failed or cancelled sign-in. runCatching turns it
            // into Result.failure and leaves the current account and Drive client unchanged.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            currentAccount = account
            initDriveService(account)
            account
        }
    }

    /**
     * Sign out and clear state.
     */
    fun signOut() {
        currentAccount = null
        driveService = null
        // This clears every stored preference, including auto-backup and the last import and
        // export times, not just sign-in data.
        prefs.edit { clear() }
        // The deletion log is emptied too, so deletions made before sign-out are not carried into
        // the next merge.
        deletionLog.clear()
        googleSignInClient?.signOut()?.addOnCompleteListener { }
    }

    /**
     * Check if user has granted Drive permissions.
     */
    fun hasDriveScope(account: GoogleSignInAccount): Boolean =
        account.grantedScopes?.any { scope -> scope.scopeUri == DriveScopes.DRIVE_APPDATA } ?: false

    internal fun hasDrivePermission(): Boolean = currentAccount?.let { hasDriveScope(it) } ?: false

    // ── Auto-backup ───────────────────────────────────────────────────────

    fun isAutoBackupEnabled(): Boolean = prefs.getBoolean("auto_backup_enabled", false)

    fun setAutoBackupEnabled(enabled: Boolean) {
        prefs.edit { putBoolean("auto_backup_enabled", enabled) }
        AnalyticsFacade.logEvent(
            "dictionary_backup_auto_toggled",
            mapOf("enabled" to enabled.toString()),
        )
    }

    // ── State getters ─────────────────────────────────────────────────────

    internal fun isSignedIn(): Boolean = currentAccount != null

    @JvmName("driveServiceNow")
    internal fun getDriveService(): Drive? = driveService

    // ── Analytics ─────────────────────────────────────────────────────────

    /**
     * Get auth status report for debugging / analytics.
     */
    fun getAuthStatusReport(): String {
        // The account is read once so that every line of the report describes the same account.
        val acct = currentAccount
        return buildString {
            append("=== Google Drive Auth Status ===\n")
            append("Signed In: ${acct != null}\n")
            append("Email: ${acct?.email ?: "N/A"}\n")
            append("Display Name: ${acct?.displayName ?: "N/A"}\n")
            append("Has Drive Permission: ${acct?.let { hasDriveScope(it) } ?: false}\n")
            append("Drive Service Initialized: ${driveService != null}\n")
            append("Auto Backup Enabled: ${isAutoBackupEnabled()}\n")
            // A value of 0 means no export or import has been recorded since the last signOut.
            append("Last Export: ${prefs.getLong("last_export_time", 0)}\n")
            append("Last Import: ${prefs.getLong("last_import_time", 0)}\n")
        }
    }

    // ── Locked operations ─────────────────────────────────────────────────

    /**
     * Lock + timeout + error handling for backup / import.
     */
    suspend fun <T> runLockedBackup(
        timeoutMs: Long?,
        block: suspend () -> T,
    ): Result<T> = withContext(Dispatchers.IO) {
        // Unlike runLockedWordOperation, a timeout is also captured in the Result here.
        runCatching { runWithTimeout(timeoutMs, block) }
    }

    suspend fun runLockedWordOperation(
        timeoutMs: Long?,
        block: (UserDictionaryManager, String?) -> Unit,
    ): Result<Unit> = runWithTimeout(timeoutMs) {
        // Failures inside the block come back as Result.failure, but a lock or run timeout is
        // thrown to the caller.
        runWordOperation(null, block)
    }

    /**
     * Merge restored words into the local dictionary, respecting the deletion log.
     *
     * - A logged deletion is dropped (the word comes back) when the word exists locally and was
     *   re-added after the last sync (or no sync happened yet), or when the local or the backed-up
     *   row was used after the deletion.
     * - Every remaining logged deletion removes the local word and keeps the backed-up word deleted.
     * - Backed-up words missing locally are imported; changed ones are re-imported unless the
     *   local row was used or edited after the backed-up one, which then stays.
     */
    internal suspend fun mergeDictionaries(
        restoredWords: List<UserDictionaryWord>,
        deletedWords: List<String>,
        onProgress: ((Int, Int) -> Unit)?,
    ): MergeResult {
        val manager = UserDictionaryManager.getInstance(context)
        // Deletions from the backup are logged first, so they count as logged deletions below
        // alongside local ones.
        val loggedAt = System.currentTimeMillis()
        deletionLog.updateDeleted { log -> deletedWords.forEach { log[it] = log[it] ?: loggedAt } }

        // associateBy keeps the last row when a word appears more than once.
        val existingMap = combineWordLists(manager).associateBy { it.word }
        val restoredMap = restoredWords.associateBy { it.word }

        val loggedDeletions = deletionLog.getDeletedWords()
        // This is 0 when neither import nor export was ever recorded. signOut clears both, so
        // after a sign-out every word present locally counts as re-added.
        val lastSyncAt = maxOf(prefs.getLong("last_import_time", 0), prefs.getLong("last_export_time", 0))
        val addedWords = deletionLog.getAddedWords()
        val revived = loggedDeletions.filter { (word, deletedAt) ->
            val existing = existingMap[word]
            // Present locally and added again since the last sync, or never synced
            val readded = existing != null &&
                (lastSyncAt == 0L || (addedWords[word] ?: 0L) > lastSyncAt)
            // Used after the deletion, locally or in the backup
            val usedLocally = existing != null && deletedAt < existing.lastUsed
            val usedInBackup = restoredMap[word]?.let { deletedAt < it.lastUsed } ?: false
            readded || usedLocally || usedInBackup
        }.keys
        val activeDeletions = loggedDeletions - revived
        // Revived words leave the log, so a later merge will not delete them again.
        if (revived.isNotEmpty()) deletionLog.restoreWords(revived)

        var restored = 0
        var refreshed = 0
        var alreadyPresent = 0
        var deleted = 0
        var leftDeleted = 0
        val removedEntries = ArrayList<String?>()
        val refreshedEntries = ArrayList<String?>()
        val imported = ArrayList<UserDictionaryWord>()

        // Delete local words that are still deleted in the log
        for (word in activeDeletions.keys) {
            coroutineContext.ensureActive()
            val existing = existingMap[word] ?: continue
            manager.dao.deleteWord(word)
            removedEntries.addAll(WordRevertCache.rowWords(existing))
            deleted++
        }

        restoredWords.forEachIndexed { index, word ->
            coroutineContext.ensureActive()
            val existing = existingMap[word.word]

            when {
                // Keep words deleted by the user deleted
                activeDeletions.containsKey(word.word) -> leftDeleted++
                // Already present and identical
                existing == word -> alreadyPresent++
                // New word, import it
                existing == null -> {
                    manager.importWord(word)
                    imported.add(word)
                    restored++
                }
                // Local row used or edited after the backed-up one: it stays as it is. For example,
                // local lastUsed 2000 and backup 1500 keeps the local row, so a local edit made
                // after the backup is not replaced by the older backed-up data.
                existing.lastUsed > word.lastUsed -> alreadyPresent++
                // Existing word with changed data, newer in the backup: re-import it
                else -> {
                    val merged = word
                    manager.importWord(merged)
                    // Prediction entries that belonged only to the old row are queued for removal
                    // before the new row's entries are added.
                    removedEntries.addAll(
                        WordRevertCache.alternativesOf(existing, merged.word, merged.shortCut?.takeIf { it.isNotBlank() })
                    )
                    refreshedEntries.addAll(WordRevertCache.rowWords(merged))
                    refreshed++
                }
            }

            val processed = index + 1
            // Progress is reported every 25 words and on the last one. With 60 words the callbacks
            // are 25, 50 and 60.
            if ((processed % 25 == 0 || processed == restoredWords.size) && onProgress != null) {
                onProgress(processed, restoredWords.size)
            }
        }

        // Only newly imported words are spot-checked, not refreshed ones. A failed check throws
        // and aborts the merge after the writes have been made.
        verifyRestoredWords(imported)

        Timber.d("Merge: $restored restored, $refreshed refreshed, $alreadyPresent already up to date, $deleted deleted, $leftDeleted left deleted")

        val importedEntries = imported.flatMap { WordRevertCache.rowWords(it) }
        return MergeResult(restored, refreshed, alreadyPresent, deleted, leftDeleted, removedEntries, importedEntries + refreshedEntries)
    }

    /**
     * Spot-check that restored words really reached the dictionary: up to 12 evenly spaced words.
     */
    suspend fun verifyRestoredWords(rows: List<UserDictionaryWord>) {
        // Empty words are excluded from both the sample and the restored count.
        val restored = rows.filter { it.word.isNotEmpty() }
        if (restored.isEmpty()) return

        val sample = if (restored.size <= 12) {
            restored
        } else {
            // The step spreads 12 indexes from first to last. With 100 words the step is 9, giving
            // indexes 0, 9, …, 99.
            val step = (restored.size - 1).toDouble() / 11
            (0 until 12).map { restored[Math.round(it * step).toInt()] }.distinct()
        }

        // This stops at the first word not found. failed_at is its 1-based position in the sample.
        sample.forEachIndexed { index, row ->
            coroutineContext.ensureActive()
            if (!WordWriteChecker.isWordStored(context, row.word)) {
                AnalyticsFacade.logEvent(
                    "dictionary_backup_restore_write_failed",
                    mapOf(
                        "checked" to sample.size.toString(),
                        "failed_at" to (index + 1).toString(),
                        "restored" to restored.size.toString(),
                    ),
                )
                throw DictionaryWriteFailedException(row.word)
            }
        }
    }

    /**
     * Check if an exception warrants a retry (transient network errors only).
     */
    internal fun isRetryableError(e: Exception): Boolean {
        var cur: Throwable? = e
        var depth = 0
        while (cur != null && depth < 10) {
            // Order matters here. HttpResponseException and GoogleAuthIOException are IOException
            // subclasses, so they must be matched before the IOException branch or they would be
            // retried.
            when (cur) {
                is HttpResponseException -> return false
                is GoogleAuthIOException -> return false
                is GoogleAuthException -> return false
                is UnknownHostException -> return true
                is ConnectException -> return true
                is SocketTimeoutException -> return true
                is SSLException -> return true
                is IOException -> return true
            }
            // A self-referencing cause ends the walk. After 10 levels with no match the error is
            // treated as not retryable.
            cur = cur.cause?.takeIf { it != cur }
            depth++
        }
        return false
    }

    /**
     * Apply the prediction changes of a merge and reload the dictionary when words were restored or refreshed.
     */
    internal fun reportSyncResult(result: MergeResult) {
        // Prediction removals and additions from the merge are always applied, even when nothing
        // was restored or refreshed.
        WordRevertCache.updateWords(removed = result.mergedDeleted.filterNotNull(), added = result.mergedLocal.filterNotNull())
        // Re-reading the dictionary store is skipped when no row was imported or re-imported.
        if (result.restored <= 0 && result.refreshed <= 0) return
        WordRevertCache.reReadWithCallback(DictionaryProvider.getInstance(context), null)
    }

    // ── IO helpers ────────────────────────────────────────────────────────

    /**
     * Run a suspending block on the IO dispatcher and capture its outcome.
     */
    internal suspend fun <T> runInIoContext(block: suspend () -> T): Result<T> = withContext(Dispatchers.IO) {
        runCatching { block() }
    }

    /**
     * Acquire the backup mutex and run the block, releasing the lock even if
     * [block] throws. Optionally applies a wall-clock timeout via [withTimeout]
     * to both acquiring the lock and running the block.
     *
     * @param timeoutMs Maximum time in milliseconds the caller is willing to wait.
     *                  Pass null for no timeout.
     */
    suspend fun <T> runWithTimeout(timeoutMs: Long?, block: suspend () -> T): T {
        // With no timeout the caller waits for the lock indefinitely. The mutex is not reentrant,
        // so a block that calls this again on the same path never gets the lock.
        if (timeoutMs == null) {
            return backupMutex.withLock { block() }
        }

        // Acquiring the lock and running the block each get the full timeoutMs. With 5000 a call
        // can take up to about 10 s in total.
        var locked = false
        try {
            withTimeout(timeoutMs) {
                backupMutex.lock()
                locked = true
            }
        } catch (e: Throwable) {
            // If the timeout fires after lock() has already succeeded, the lock is released here.
            // Otherwise it would stay held for good.
            if (locked) backupMutex.unlock()
            throw e
        }

        try {
            // A timeout here propagates as TimeoutCancellationException, and the finally still
            // releases the lock.
            return withTimeout(timeoutMs) { block() }
        } finally {
            backupMutex.unlock()
        }
    }

    /**
     * Combine the top-used words with the curated ones; a curated entry replaces a top-used one with the same word.
     */
    suspend fun combineWordLists(manager: UserDictionaryManager): List<UserDictionaryWord> {
        val topUsed = manager.getAllWords()
        val curated = manager.getCuratedWords()
        // Early returns hand back a list unchanged, so duplicate words inside it are not
        // collapsed.
        if (curated.isEmpty()) return topUsed
        if (topUsed.isEmpty()) return curated

        val combined = LinkedHashMap<String, UserDictionaryWord>(topUsed.size + curated.size)
        // A curated entry overwrites the value but keeps the position of the top-used entry.
        // Curated-only words are appended after all top-used ones.
        topUsed.forEach { combined[it.word] = it }
        curated.forEach { combined[it.word] = it }
        return combined.values.toList()
    }

    /**
     * Re-read a key by word, or return null if not found.
     */
    private suspend fun runKeyOperation(@Suppress("UNUSED_PARAMETER") key: String) =
        withContext(Dispatchers.IO) { runCatching { UserDictionaryManager.getInstance(context); null } }

    /**
     * Run a word operation against the user dictionary on the IO dispatcher.
     */
    private suspend fun runWordOperation(
        word: String?,
        block: (UserDictionaryManager, String?) -> Unit,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching { block(UserDictionaryManager.getInstance(context), word) }
    }

    // ── Backup and restore ────────────────────────────────────────────────

    /** Uploads the dictionary (minus logged deletions) to Drive, over [existingFileId] when given. */
    suspend fun exportToDrive(existingFileId: String?): Result<Int> =
        withContext(Dispatchers.IO) { DriveBackupExportCoroutine(this@DriveBackupManager, existingFileId).run() }

    /** Downloads the newest backup (or [existingFileId]) and merges it into the dictionary. */
    suspend fun importFromDrive(existingFileId: String?, onProgress: ((current: Int, total: Int) -> Unit)?): Result<MergeResult> =
        driveImportCoroutine(existingFileId, onProgress)

    /** Restore then upload under the backup lock ([DictionaryBackupTask]). */
    suspend fun performBackupWithSmartMerge(timeoutMs: Long?, onProgress: ((BackupProgress) -> Unit)?): Result<BackupSummary> =
        runLockedBackup(timeoutMs) { coroutineScope { DictionaryBackupTask(this@DriveBackupManager, onProgress)(this) } }
            .getOrElse { Result.failure(it) }

    /** What the backup settings screen shows. */
    suspend fun getBackupStatus(): BackupStatus = collectBackupStatus()

    // ── Drive client ──────────────────────────────────────────────────────

    fun initDriveService(account: GoogleSignInAccount) {
        val credential = GoogleAccountCredential.usingOAuth2(
            context,
            setOf(DriveScopes.DRIVE_APPDATA),
        )
        // Without an email the credential has no selected account, but the Drive client is still
        // built.
        credential.selectedAccount = account.email?.let { Account(it, "com.google") }
        driveService = Drive.Builder(
            NetHttpTransport(),
            GsonFactory.getDefaultInstance(),
            HttpRequestInitializer { request -> credential.initialize(request) },
        )
            .setApplicationName("TypeNest")
            .build()
    }

    /**
     * The mutex is shared by all instances, so backups started from separate managers still run
     * one at a time.
     */
    companion object {
        // Single shared mutex for all backup operations
        val backupMutex = Mutex()
    }

    class NoRemoteBackupException : Exception("No backup found on Drive")

    class CorruptRemoteBackupException : Exception("The backup on Drive can't be read")

    class DictionaryWriteFailedException(word: String) : Exception("Restored word was not stored: $word")
}
