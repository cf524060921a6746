package app.sync2

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.analytics2.AnalyticsFacade
import app.backup.AppResolver
import app.backup.DriveBackupManager
import app.sync.model.SettingsVersion
import app.util.AppHelpers
import com.syrono.ai.keyboard.sync.CloudSyncManager.DriveAccessMissingException
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Coordinates cloud sync: the signed-in Google account, screen-initiated and periodic
 * sync runs, and the one-time migration from the legacy dictionary auto-backup.
 */

class CloudSyncManager(internal val context: Context) {
    val dictionaryService: DriveBackupManager by lazy { createDictionaryService(this) }
    val prefs: SyncPreferences = SyncPreferences(context)

    /**
     * Runs after prefs is initialized, since migration reads it; the properties declared below are
     * still unset at this point, and migration does not use them.
     */
    init {
        migrateLegacyBackup()
    }

    internal val _runState = MutableStateFlow<ItemProvider?>(null)
    val runState: StateFlow<ItemProvider?> = _runState.asStateFlow()

    @Volatile
    internal var screenRun: Job? = null
    internal val waitingForNetwork = AtomicBoolean(false)

    /**
     * Starts a screen-initiated sync run of [items].
     *
     * Returns false if a run is already in progress.
     */
    fun startScreenRun(
        items: ArrayList<OnboardingStep>,
        chosenUri: SettingsChoice?,
    ): Boolean {
        val current = screenRun
        if (current != null && current.isActive) return false
        // Every item starts as WAITING. The map keeps the order of items, and duplicate items
        // collapse into one entry.
        val progress = items.associateWithTo(
            mutableMapOf()
        ) { ItemProgress(it, StepState.WAITING, null) }
        _runState.value = RunningState(progress, items)
        // The job is started lazily so that screenRun holds it before its body can run.
        val job = runScope.launch(start = CoroutineStart.LAZY) {
            SettingsFetchCoroutine(this@CloudSyncManager, items, chosenUri).fetch(this)
        }
        screenRun = job
        job.start()
        return true
    }

    /** Cancels the current screen run and clears the run state. */
    fun cancelRun() {
        // Cancellation is cooperative, so the running sync stops only at its next suspension
        // point.
        screenRun?.cancel()
        screenRun = null
        _runState.value = null
    }

    /**
     * Runs one periodic sync. No-op while the feature gate is off, the user isn't signed in,
     * set up, or due. Without a validated internet connection it waits for one instead.
     */
    suspend fun runPeriodicSync() {
        try {
            migrateLegacyBackup()
            if (!isCloudSyncEnabled() || !prefs.isSetUp || getSignedInAccount() == null) return
            val interval = prefs.autoSyncInterval
            if (interval == AutoSyncMode.OFF) return
            val now = System.currentTimeMillis()
            // With lastSyncedAt at 0 (never synced), the difference is the full clock value, so a
            // sync is always due.
            if (now - prefs.lastSyncedAt < interval.intervalMs) return
            // Returns without touching lastAttemptAt, so the throttle below is not used up while
            // offline.
            if (!isUnmeteredNetworkAvailable()) {
                waitForNetwork()
                return
            }
            // at most one attempt every 6 hours
            if ((now - prefs.lastAttemptAt) in 0L until 21_600_000L) return
            // Recorded before the run, so a failed run still counts toward the 6-hour limit.
            prefs.lastAttemptAt = now
            Timber.i("Performing periodic cloud sync")
            runSync(
                items = prefs.getEnabledItems(),
                reportBuCacheErrors = true,
                trigger = "auto",
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Periodic cloud sync failed")
        }
    }

    /** The account that currently grants cloud sync, or null if none is granted. */
    fun getSignedInAccount(): GoogleSignInAccount? {
        val account = AppHelpers.getLastSignedInAccount(context)
        if (account == null) {
            // no account is left, so a pending sign-out has completed
            if (prefs.signOutPending) prefs.signOutPending = false
            return null
        }
        if (prefs.signOutPending) return null
        // An account without Drive appdata access counts as not signed in.
        return account.takeIf { hasDriveAppdataScope(it) }
    }

    /** The settings versions Drive holds, oldest first: the first sync's choice offers them. */
    suspend fun listSettingsVersions(): List<SettingsVersion> = settingsSyncer().loadRemoteIds()

    /** This phone's settings as a version, shown beside the Drive versions. */
    suspend fun getLocalVersion(): SettingsVersion = withContext(Dispatchers.IO) { BuildInfoCollector(settingsSyncer()).collect() }

    private fun settingsSyncer() = SettingsSyncer(SyncClientInfo(context, DriveSyncClient(context)), prefs)

    /** Clears the run state if it still equals [expected]. */
    fun tryUpdateRunState(expected: ItemProvider): Boolean =
        _runState.compareAndSet(expected, null)

    /** Signs out of Google and drops all local cloud-sync configuration. */
    fun disconnect() {
        dictionaryService.signOut()
        prefs.clearAll()
        // getSignedInAccount() reports no account until the sign-out has taken effect
        prefs.signOutPending = true
        // keeps the legacy backup migration from setting sync up again
        prefs.markLegacyBackupMigrated()
        // Failures while clearing local stores are ignored, so disconnect still finishes and the
        // event is still sent.
        runCatching { ClipboardSyncStore(context).clearAll() }
        runCatching { SyncIndexStore(context).getIndexFile().delete() }
        AnalyticsFacade.trackEvent(
            name = "cloud_sync_disconnected",
            props = emptyMap<String, String>(),
        )
    }

    /**
     * Completes a sign-in: fails with [DriveAccessMissingException] when the account did
     * not grant Drive appdata access, and reports the outcome to analytics.
     */
    suspend fun handleSignInResult(data: Intent?): Result<GoogleSignInAccount> {
        val result = dictionaryService.handleSignInResult(data ?: Intent())
        // A failed result is returned unchanged. A success without the scope becomes a failure.
        if (result.isSuccess) {
            val account = result.getOrThrow()
            if (!hasDriveAppdataScope(account)) {
                AnalyticsFacade.trackEvent(
                    name = "cloud_sync_drive_access_missing",
                    props = emptyMap<String, String>(),
                )
                return Result.failure(DriveAccessMissingException())
            }
            // a completed sign-in ends any pending sign-out
            prefs.signOutPending = false
            AnalyticsFacade.trackEvent(
                name = "cloud_sync_connected",
                props = mapOf("email" to (account.email ?: "unknown")),
            )
        }
        return result
    }

    /** True when the active network has validated internet access, or when that cannot be determined. */
    fun isUnmeteredNetworkAvailable(): Boolean = try {
        val manager = context.getSystemService(ConnectivityManager::class.java)
            ?: return true
        val network = manager.activeNetwork
        val caps = manager.getNetworkCapabilities(network)
        when {
            caps == null -> false
            !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> false
            !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) -> false
            else -> true
        }
    } catch (e: Throwable) {
        true
    }

    /**
     * One-time migration of the legacy dictionary auto-backup: when it was enabled and an
     * account with Drive access is signed in, cloud sync is set up for the dictionary only
     * with a weekly interval.
     */
    fun migrateLegacyBackup() {
        // Returning here skips the finally block, so while the gate is off the migration is not
        // marked done and runs again once the gate opens.
        if (prefs.legacyBackupMigrated || !isCloudSyncEnabled()) return
        try {
            val legacy = context.getSharedPreferences(
                "syrono_backup_prefs",
                Context.MODE_PRIVATE,
            )
            val legacyAutoBackup = legacy.getBoolean("auto_backup_enabled", false)
            val legacyLastExport = legacy.getLong("last_export_time", 0L)
            // Runs only when sync is not already set up, so existing settings are never
            // overwritten.
            if (legacyAutoBackup &&
                getSignedInAccount() != null &&
                !prefs.isSetUp
            ) {
                // Enables the dictionary and explicitly disables every other item.
                for (item in OnboardingStep.entries) {
                    prefs.setItemEnabled(item, item == OnboardingStep.DICTIONARY)
                }
                prefs.autoSyncInterval = AutoSyncMode.WEEKLY
                prefs.markSetUp()
                // carries over the time of the last legacy export
                prefs.lastSyncedAt = legacyLastExport
                AnalyticsFacade.trackEvent(
                    "cloud_sync_migrated_from_dictionary_backup",
                    emptyMap<String, String>(),
                )
            }
        } catch (e: Throwable) {
            Timber.e(e, "Legacy backup migration failed")
        } finally {
            // flipped even when migration fails so it runs at most once
            prefs.markLegacyBackupMigrated()
        }
    }

    /**
     * Waits for a connection with a default-network callback; at most one wait is
     * registered at a time.
     */
    fun waitForNetwork() {
        // Only the caller that flips false to true registers a callback; the others return.
        if (!waitingForNetwork.compareAndSet(false, true)) return
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        if (connectivity == null) {
            // The flag is reset on both failure paths so that a later call can try again.
            waitingForNetwork.set(false)
            return
        }
        val callback = NetworkAvailabilityCallback(this, connectivity)
        try {
            connectivity.registerDefaultNetworkCallback(callback)
        } catch (e: Throwable) {
            Timber.w(e, "Could not wait for a connection")
            waitingForNetwork.set(false)
        }
    }

    /** A snapshot of the account and the sync settings. */
    fun getSyncStatus(): SyncStatus {
        // Migration runs first so the snapshot reflects a setup it may create.
        migrateLegacyBackup()
        val account = getSignedInAccount()
        return SyncStatus(
            account != null,
            account?.email,
            prefs.isSetUp,
            prefs.lastSyncedAt,
            prefs.getEnabledItems(),
            prefs.autoSyncInterval,
            prefs.lastError,
            prefs.lastError != null && prefs.lastErrorDriveFull,
        )
    }

    /** Runs a sync of [items] on the IO dispatcher. */
    suspend fun runSync(
        items: List<OnboardingStep>,
        chosenUri: SettingsChoice? = null,
        reportBuCacheErrors: Boolean = false,
        trigger: String = "manual",
        report: (ItemProgress) -> Unit = {},
    ): RunResult = withContext(Dispatchers.IO) {
        // Each call uses a new runner; runs wait for each other.
        runMutex.withLock {
            SyncRunner(this@CloudSyncManager).run(
                items = items,
                chosenUri = chosenUri,
                reportBuCacheErrors = reportBuCacheErrors,
                trigger = trigger,
                report = report,
            )
        }
    }

    companion object {
        private val runMutex = Mutex()

        /**
         * SupervisorJob keeps one failed run from cancelling the shared scope. The scope lives in
         * the companion, so runs are not tied to any single instance.
         */
        internal val runScope: CoroutineScope = CoroutineScope(
            SupervisorJob() + Dispatchers.IO,
        )

        /**
         * True when the `frc_enable_cloud_sync` Remote Config flag allows the feature;
         * false if the flag cannot be read.
         */
        fun isCloudSyncEnabled(): Boolean = runCatching {
            FirebaseRemoteConfig.getInstance().getBoolean("frc_enable_cloud_sync")
        }.getOrDefault(false)

        /**
         * The scope URI must match exactly.
         */
        fun hasDriveAppdataScope(account: GoogleSignInAccount): Boolean =
            account.grantedScopes.toList().any { it.scopeUri == DRIVE_APPDATA_SCOPE_URI }

        private fun createDictionaryService(h: CloudSyncManager): DriveBackupManager =
            DriveBackupManager(h.context)

        /** Runs the dictionary backup with a 3-minute timeout and summarizes its counts. */
        suspend fun runWithTimeout(
            h: CloudSyncManager,
            d: StepLauncher,
        ): ItemSummary = h.dictionaryService
            .performBackupWithSmartMerge(180_000L) { d.invoke(it) }
            .getOrThrow()
            .let { ItemSummary(it.wordsRestored, it.wordsRemoved, it.wordsBackedUp) }

        private val DRIVE_APPDATA_SCOPE_URI = "https://www.googleapis.com/auth/" + "drive.appdata"
    }
}
