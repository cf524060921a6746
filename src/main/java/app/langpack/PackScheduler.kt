/*
 * Schedules language pack downloads for the keyboard. Lifecycle entry points such as service
 * start, language load, subtype changes and explicit requests call runQueued, and planQueue turns
 * their languages into target pack codes. A single drain coroutine then polls the queue and hands
 * each code to attemptDownload, after an optional swap gate. Per-language backoff lives in the
 * "pack_manager" shared preferences; planQueue reads it to allow or defer attempts, and
 * attemptDownload writes it after each try. A failure without a validated network parks the code
 * in packsAwaitingNetwork and registers a default-network callback, spaced by a 30 s wake lease.
 * Every change is published to states as a map keyed by pack code.
 */
package app.langpack

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import app.autocorrect.PackResult
import app.autocorrect.PackStatus
import app.autocorrect.PredictionManager
import com.syrono.ai.keyboard.FlorisImeService
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.locale.AppLogger
import app.locale.LogLevel

/**
 * Schedules pack downloads one at a time, keeps a per-pack failure
 * backoff in shared preferences, and publishes the state of every pack.
 */
object PackScheduler {

    /**
     * Set to true only inside queueMutex by the drain coroutine that wins the check, and reset in
     * its finally block. The unlocked read in runQueued is only a shortcut; the locked read
     * decides.
     */
    @Volatile
    private var draining = false

    /**
     * Code the drain loop is downloading right now, or null. planQueue does not requeue it,
     * withInFlight refuses work for it, and the prune and backoff sweeps leave it alone.
     */
    @Volatile
    private var inFlight: String? = null

    /**
     * Uptime at which the last network callback was unregistered; awaitNetwork uses it to space
     * registrations by OFFLINE_WAKE_LEASE_MS. Read and written under networkWaitLock.
     */
    private var lastNetworkWakeMs: Long? = null
    /**
     * Registered default-network callback; while it is non-null a wait is active and awaitNetwork
     * returns at its guard.
     */
    private var networkWait: NetworkStateCallback? = null
    /**
     * Job waiting out the rest of a wake lease before it waits for the network again; while it is
     * non-null awaitNetwork also returns early.
     */
    internal var networkWaitDeferred: Job? = null

    /**
     * Asked before each queued download; when it returns false the language is skipped without
     * touching its backoff.
     */
    @Volatile
    private var swapGate: (suspend (String) -> Boolean)? = null

    fun setSwapGate(gate: (suspend (String) -> Boolean)?) {
        swapGate = gate
    }

    /**
     * Default relies entirely on PackHost's default members until setHost replaces it.
     */
    @Volatile
    internal var host: PackHost = object : PackHost {}

    /** Runs a pack swap in place of the scheduler when set (runPackSwap); null runs it directly. */
    @Volatile
    internal var swapWrapper: (suspend (suspend () -> Boolean) -> Boolean)? = null

    fun setHost(h: PackHost) {
        host = h
    }

    /**
     * Latest PackState per pack code; writers go through update so concurrent changes to different
     * codes are not lost.
     */
    private val _states = MutableStateFlow<Map<String, PackState>>(emptyMap())
    val states: StateFlow<Map<String, PackState>> = _states.asStateFlow()

    /**
     * SupervisorJob keeps one failing child from cancelling the others, and the handler logs
     * uncaught exceptions instead of letting them propagate.
     */
    internal val ioScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, e -> logWarning(e.message) },
    )

    /**
     * Held only for list work on the queue, never across a download.
     */
    private val queueMutex = Mutex()
    /**
     * Held while the bundled English pack is installed, so that install does not overlap other
     * work taking the same lock.
     */
    internal val swapMutex = Mutex()

    /**
     * Pairs of pack code and trigger. planQueue adds a code only when no entry for it exists yet.
     */
    private val queue = ConcurrentLinkedQueue<Pair<String, TriggerReason>>()

    /**
     * Copy-on-write list, so notifySwapListeners can iterate while listeners are being added.
     */
    private val swapListeners = CopyOnWriteArrayList<() -> Unit>()

    fun addSwapListener(listener: () -> Unit) {
        swapListeners.add(listener)
    }

    /**
     * Calls every swap listener; one failing listener does not stop the others.
     */
    fun notifySwapListeners() {
        for (listener in swapListeners) {
            kotlin.runCatching { listener() }.onFailure { e1 ->
                logWarning("swap listener: ${e1.message}")
            }
        }
    }

    /**
     * Plain monitor for networkWait, networkWaitDeferred and lastNetworkWakeMs; it is used with
     * synchronized and never held across a suspension.
     */
    internal val networkWaitLock = Object()

    /**
     * Consecutive failures per language that came without a validated network. It is kept in
     * memory only and cleared on service start; at OFFLINE_FAILURE_LIMIT the language stops
     * waiting for the network.
     */
    private val offlineFailures = ConcurrentHashMap<String, Int>()
    /**
     * Codes deferred until a network appears; cleared whenever the active callback is
     * unregistered.
     */
    internal val packsAwaitingNetwork: MutableSet<String> = ConcurrentHashMap.newKeySet<String>()

    /** Where each installed pack came from. */
    internal val sources = ConcurrentHashMap<String, String>()

    private const val OFFLINE_FAILURE_LIMIT = 3
    private const val OFFLINE_WAKE_LEASE_MS = 30_000L

    fun logWarning(message: String?) {
        AppLogger.log("PackScheduler", message ?: "?", LogLevel.WARN)
    }

    fun logDebug(message: String) {
        AppLogger.log("PackScheduler", message, LogLevel.DEBUG)
    }

    /**
     * An empty last-loaded language falls back to "en". The work runs in a launched coroutine, so
     * the catch only covers failures while launching.
     */
    fun onLanguageLoaded(context: Context, engine: PredictionManager) {
        try {
            val language = engine.getLastLoadedLanguage().ifEmpty { "en" }
            ioScope.launch {
                runQueued(context, engine, listOf(language), TriggerReason.KEYBOARD_SHOWN)
            }
        } catch (e1: Exception) {
            logWarning(e1.message)
        }
    }

    fun onServiceStarted(service: FlorisImeService, engine: PredictionManager) {
        try {
            // Each service start gives every language fresh network-wait tries.
            offlineFailures.clear()
            ensureEnglishPack(service, engine)
            ioScope.launch { runLaunch(service, engine, loadedLanguages(engine)) }
        } catch (e1: Exception) {
            logWarning(e1.message)
        }
    }

    fun onSubtypesChanged(context: Context, engine: PredictionManager, languages: List<String>) {
        try {
            ioScope.launch {
                // Pruning runs first, so packs and backoff of removed languages are gone before
                // the new targets are planned.
                pruneUnused(context, engine, languages)
                runQueued(context, engine, languages, TriggerReason.SUBTYPE_ADDED)
            }
        } catch (e1: Exception) {
            logWarning(e1.message)
        }
    }

    fun requestLanguage(context: Context, engine: PredictionManager, language: String, delayMs: Long) {
        try {
            ioScope.launch {
                delay(delayMs)
                runQueued(context, engine, listOf(language), TriggerReason.KEYBOARD_SHOWN)
            }
        } catch (e1: Exception) {
            logWarning(e1.message)
        }
    }

    /**
     * Clears one language's backoff and published state, then publishes
     * the installed packs again.
     */
    fun clearBackoffAndStaleQueue(
        context: Context,
        engine: PredictionManager,
        language: String,
    ) {
        // In-memory offline count and network parking are dropped together with the stored backoff
        // below.
        offlineFailures.remove(language)
        packsAwaitingNetwork.remove(language)
        kotlin.runCatching {
            // Mode 0 is MODE_PRIVATE. Failures, the no-such-pack flag and the unvalidated counters
            // are reset, but lastAttempt is kept; any preferences error is swallowed.
            context.getSharedPreferences("pack_manager", 0).edit()
                .putInt("$language.failures", 0)
                .putBoolean("$language.noSuchPack", false)
                .remove("$language.rejected")
                .remove("$language.lastUnvalidatedFailure")
                .remove("$language.unvalidatedFailures")
                .apply()
        }

        // The stale entry is dropped so syncInstalledStates can publish the installed state again
        // without the in-progress guard keeping it.
        _states.update { current -> current - language }

        syncInstalledStates(engine)
        ensureEnglishPack(context, engine)
    }

    /** Versions the host reports, by manifest code. */
    fun hostVersions(): LinkedHashMap<String, Int> {
        // A host failure becomes null, which goes straight to VersionTable.parse.
        val json = runCatching { host.versionsJson() }.getOrNull()
        return VersionTable.parse(json)
    }

    /**
     * Publishes every installed pack as INSTALLED, except packs of
     * installed languages that are downloading or queued again.
     */
    fun syncInstalledStates(engine: PredictionManager) {
        val updates = ArrayList<Pair<String, PackState>>()
        // Codes whose record fails to load are skipped.
        for (language in engine.packStore.listPacks()) {
            val rec = engine.packStore.loadPack(language) ?: continue
            updates.add(language to PackState(language, PackDownloadStatus.INSTALLED, rec.version, rec.isLite))
        }
        _states.update { current ->
            val merged = current.toMutableMap()
            for ((language, installedState) in updates) {
                val existing = merged[language]
                // A code mid-update keeps its state. For example, an installed code shown
                // DOWNLOADING with updating=true is not reset to INSTALLED, while a QUEUED first
                // install with updating=false is overwritten.
                if (existing != null &&
                    (existing.status == PackDownloadStatus.DOWNLOADING || existing.status == PackDownloadStatus.QUEUED) &&
                    existing.updating
                ) {
                    continue
                }
                merged[language] = installedState
            }
            merged
        }
    }

    @JvmStatic
    fun updateState(state: PackState) {
        _states.update { it + (state.name to state) }
    }

    suspend fun runQueued(
        context: Context,
        engine: PredictionManager,
        languages: List<String>,
        reason: TriggerReason,
    ) {
        // Starts seeding the bundled English pack when no en_US record exists. ensureEnglishPack
        // only launches the work, so planning may run before it finishes.
        if (engine.packStore.loadPack("en_US") == null && engine.hasBundledEnglish()) {
            ensureEnglishPack(context, engine)
        }
        queueMutex.withLock { planQueue(context, engine, languages, reason) }
        if (!draining) {
            ioScope.launch {
                // Second check under the lock; when two callers get past the unlocked check, only
                // one becomes the drainer.
                val alreadyDraining = queueMutex.withLock {
                    if (draining) true else { draining = true; false }
                }
                if (alreadyDraining) return@launch
                try {
                    while (true) {
                        // The poll and setting inFlight happen under the same lock planQueue uses,
                        // so planning sees each code either in the queue or as inFlight, never in
                        // neither.
                        val (language, _) = queueMutex.withLock {
                            queue.poll()?.also { inFlight = it.first }
                        } ?: break
                        val gate = swapGate
                        val proceed = gate == null || gate(language)
                        val waitForNetwork = proceed && attemptDownload(context, engine, language)
                        queueMutex.withLock { inFlight = null }
                        // The first language that must wait for the network ends this drain. The
                        // rest of the queue stays put until a later runQueued starts a new drain.
                        if (waitForNetwork) {
                            packsAwaitingNetwork.add(language)
                            awaitNetwork(context, engine)
                            break
                        }
                    }
                } finally {
                    // Reset in finally, so a failed download still lets a later runQueued start
                    // draining.
                    draining = false
                }
            }
        }
    }

    fun planQueue(
        context: Context,
        engine: PredictionManager,
        languages: List<String>,
        reason: TriggerReason,
    ) {
        // Installed version is the larger of the record's version and packStore.installedVersion.
        val installedCandidates = engine.packStore.listPacks().mapNotNull { code ->
            engine.packStore.loadPack(code)?.let { code to maxOf(it.version, engine.packStore.installedVersion(code)) }
        }.toMap()
        // Codes whose installed record is lite; addIfEligible receives them separately from full
        // installs.
        val bundled = HashSet<String>()
        for (code in engine.packStore.listPacks()) {
            val rec = engine.packStore.loadPack(code)
            if (rec != null && rec.isLite) {
                bundled.add(code)
            }
        }
        val versions = hostVersions()

        val targets = ArrayList<String>()
        // en_US is always considered first, ahead of the requested languages.
        PackUtils.addIfEligible(targets, bundled, installedCandidates, versions, "en_US")
        for (raw in languages) {
            val candidates = PackUtils.getPackLanguages(raw)
            if (candidates.isEmpty()) continue
            // Prefers a candidate installed as a non-lite pack. For candidates [A, B] with only B
            // installed non-lite, B is targeted; otherwise A is.
            val installed = candidates.firstOrNull { installedCandidates.containsKey(it) && it !in bundled }
            PackUtils.addIfEligible(targets, bundled, installedCandidates, versions, installed ?: candidates.first())
        }

        val prefs = context.getSharedPreferences("pack_manager", 0)
        // Wall-clock time, to match the lastAttempt values stored in preferences.
        val now = System.currentTimeMillis()
        val state = currentNetworkState(context)
        var scheduledOfflineWait = false

        for (code in targets) {
            val failureCount = prefs.getInt("$code.failures", 0)
            val noSuch = prefs.getBoolean("$code.noSuchPack", false)
            val rejected = prefs.getBoolean("$code.rejected", false)
            val lastAttempt = prefs.getLong("$code.lastAttempt", 0L)
            val lastUnvalidatedFailure = prefs.getLong("$code.lastUnvalidatedFailure", 0L)

            if (!PackUtils.isAttemptAllowed(
                    reason,
                    lastAttempt,
                    failureCount,
                    noSuch,
                    now,
                    state,
                    lastUnvalidatedFailure,
                    rejected,
                )
            ) {
                // Denied now, but it would be allowed once the network validates. The code is
                // parked for a network wait while its offline count is under the limit.
                if (PackUtils.wouldBecomeAllowedOnValidation(
                        reason,
                        lastAttempt,
                        failureCount,
                        noSuch,
                        now,
                        state,
                        lastUnvalidatedFailure,
                        rejected,
                    )
                ) {
                    if ((offlineFailures[code] ?: 0) < OFFLINE_FAILURE_LIMIT) {
                        packsAwaitingNetwork.add(code)
                        scheduledOfflineWait = true
                    } else {
                        packsAwaitingNetwork.remove(code)
                    }
                } else {
                    packsAwaitingNetwork.remove(code)
                }
                // The status shown for a denied code is NO_PACK when flagged, QUEUED when there is
                // simply no network and no failure history, and FAILED otherwise.
                val status = if (noSuch) {
                    PackDownloadStatus.NO_PACK
                } else if (state == ValidationState.NONE && failureCount == 0 && !noSuch && lastUnvalidatedFailure <= 0L) {
                    PackDownloadStatus.QUEUED
                } else {
                    PackDownloadStatus.FAILED
                }
                // Only fills a gap, so an already published state such as INSTALLED is not
                // replaced by a deferral.
                if (_states.value[code] == null) {
                    updateState(PackState(code, status, updating = installedCandidates.containsKey(code)))
                }
                continue
            }
            packsAwaitingNetwork.remove(code)
            // A code being downloaded is not queued again behind itself.
            if (code == inFlight) continue
            if (queue.none { it.first == code }) {
                queue.add(code to reason)
                updateState(
                    PackState(
                        code,
                        PackDownloadStatus.QUEUED,
                        version = installedCandidates[code] ?: 0,
                        updating = installedCandidates.containsKey(code),
                    ),
                )
            }
        }
        // A single wait covers every code parked in this pass.
        if (scheduledOfflineWait) {
            awaitNetwork(context, engine)
        }
    }

    fun awaitNetwork(context: Context, engine: PredictionManager) {
        // The application context, when present, is stored in the callback instead of the caller's
        // context.
        val appContext = context.applicationContext ?: context
        synchronized(networkWaitLock) {
            if (networkWait != null || networkWaitDeferred != null) return
            // Register at most once per wake lease; otherwise wait out the rest of it.
            val lastWake = lastNetworkWakeMs
            val now = SystemClock.uptimeMillis()
            // Example: the last wake was at 100_000 ms and now is 110_000 ms, giving a delay of
            // 20_000 ms. At 140_000 ms the value is negative, is coerced to 0, and the callback
            // registers at once.
            val delayMs = if (lastWake == null) {
                0L
            } else {
                (lastWake + OFFLINE_WAKE_LEASE_MS - now).coerceIn(0L, OFFLINE_WAKE_LEASE_MS)
            }
            if (delayMs <= 0L) {
                val manager = runCatching {
                    // Without a ConnectivityManager no wait is set up, and parked codes stay
                    // parked.
                    appContext.getSystemService(ConnectivityManager::class.java)
                }.getOrNull() ?: return
                val callback = NetworkStateCallback(appContext, manager, engine)
                runCatching {
                    manager.registerDefaultNetworkCallback(callback)
                    // networkWait is set only after registration succeeds, so a failed
                    // registration does not block later attempts at the guard.
                    networkWait = callback
                }.onFailure { P -> logWarning("network wait not registered: ${P.message}") }
                return
            }
            // delayedQueueStart clears the deferral before it waits for a network again,
            // otherwise that call would return at the guard.
            networkWaitDeferred = ioScope.launch { delayedQueueStart(delayMs, appContext, engine) }
        }
    }

    /**
     * Ends the network wait of [callback] if it is still the current one.
     */
    internal fun unregisterWait(manager: ConnectivityManager, callback: NetworkStateCallback): Boolean {
        synchronized(networkWaitLock) {
            // Identity check, so a stale callback firing late cannot clear a newer wait.
            if (networkWait !== callback) return false
            networkWait = null
            // Starts a new wake lease; the next awaitNetwork waits out its remainder.
            lastNetworkWakeMs = SystemClock.uptimeMillis()
            packsAwaitingNetwork.clear()
        }
        // Unregistering happens outside the lock, and errors from it are ignored.
        runCatching { manager.unregisterNetworkCallback(callback) }
        return true
    }

    /**
     * Downloads one language. Returns true when the attempt failed
     * without a validated network and the language should wait for the
     * network before another try.
     */
    private suspend fun attemptDownload(
        context: Context,
        engine: PredictionManager,
        language: String,
    ): Boolean {
        val prefs = context.getSharedPreferences("pack_manager", 0)
        val versions = hostVersions()
        // Version from the first candidate code the host lists, or 0 when none is listed.
        val currentVersion = PackUtils.getPackLanguages(language).firstNotNullOfOrNull { versions[it] } ?: 0
        val wasInstalled = engine.packStore.loadPack(language) != null
        val installedVersion = if (currentVersion > 0) "v$currentVersion" else ""
        updateState(
            PackState(language, PackDownloadStatus.DOWNLOADING, detail = installedVersion, updating = wasInstalled),
        )

        // Backoff snapshot taken before the attempt; the failure branches derive the new values
        // from it.
        val failures = prefs.getInt("$language.failures", 0)
        val lastAttempt = prefs.getLong("$language.lastAttempt", 0L)
        val lastUnvalidatedFailure = prefs.getLong("$language.lastUnvalidatedFailure", 0L)
        val unvalidatedFailures = prefs.getInt("$language.unvalidatedFailures", 0)
        val backoff = BackoffState(failures, unvalidatedFailures, lastAttempt, lastUnvalidatedFailure)
        var early: Map<String, Any?> = emptyMap()

        // For en_US that is missing or only lite, the host's second source is tried before the
        // bucket download.
        if (language == "en_US") {
            val installed = engine.packStore.loadPack(language)
            if (installed == null || installed.isLite) {
                val second = runCatching {
                    host.fetchSecondSource(
                        context,
                        engine,
                        language,
                        currentVersion,
                        { percent: Int ->
                            updateState(
                                PackState(language, PackDownloadStatus.DOWNLOADING, progress = percent, updating = wasInstalled),
                            )
                        },
                        { block: suspend () -> Unit -> withInFlight(language, block) },
                        { source: String ->
                            sources[language] = source
                            // A source reported during the fetch is recorded, and backoff is
                            // cleared right away.
                            clearBackoffAndStaleQueue(context, engine, language)
                        },
                    )
                }
                second.exceptionOrNull()?.let { logWarning("second source: ${it.message}") }
                val fetched = second.getOrDefault(SecondSourceResult.empty())
                // A handled fetch counts as success: the source is recorded, backoff is cleared,
                // and no bucket download happens.
                if (fetched.handled) {
                    fetched.source?.let { sources[language] = it }
                    clearBackoffAndStaleQueue(context, engine, language)
                    return false
                }
                // Attributes from an unhandled second-source try are added to the tracking event
                // below.
                early = fetched.attributes
            }
        }

        val now = System.currentTimeMillis()
        // lastAttempt is recorded before the download starts; the failure branches overwrite it
        // with the backoff value.
        prefs.edit().putLong("$language.lastAttempt", now).apply()
        val started = SystemClock.uptimeMillis()
        val result = try {
            engine.ensurePack(language, currentVersion) { downloaded: Long, total: Long ->
                val percent = if (total > 0L) (downloaded * 100 / total).toInt() else -1
                updateState(
                    PackState(language, PackDownloadStatus.DOWNLOADING, progress = percent, updating = wasInstalled),
                )
            }
        } catch (ex: Exception) {
            // An exception becomes a FAILED result named after the exception class, so it goes
            // through the same classification and tracking.
            PackResult(
                PackStatus.FAILED,
                ex.javaClass.simpleName + ": " + ex.message,
                ex.javaClass.simpleName,
            )
        }
        val status = result.status
        val ms = SystemClock.uptimeMillis() - started
        logDebug("$language $status in $ms ms ${result.reason ?: ""}")

        // The network is classified only for failure outcomes; the value is reused below so the
        // sampling delay is not paid twice.
        val networkForLog = when (status) {
            PackStatus.DOWNLOADED, PackStatus.PRESENT, PackStatus.NO_PACK -> null
            else -> classifyNetwork(context, result.error)
        }
        if (status != PackStatus.PRESENT) {
            runCatching {
                val attributes = mapOf(
                    "language" to language,
                    "outcome" to status.name.lowercase(),
                    "ms" to ms,
                    "version" to currentVersion,
                    "source" to "bucket",
                )
                val contextAttributes = verifyStatus(context, "pack_download", language)
                val failureAttributes = PackUtils.errorDetails(
                    status == PackStatus.FAILED,
                    result.reason,
                    result.error,
                    networkForLog,
                )
                // With map +, keys in later maps replace earlier ones, so failure details win over
                // context and early attributes.
                host.track("pack_download", attributes + contextAttributes + early + failureAttributes)
            }.onFailure { logWarning("track: ${it.message}") }
        }

        val classification = when (status) {
            PackStatus.DOWNLOADED, PackStatus.PRESENT -> {
                if (language == "en_US" && status == PackStatus.DOWNLOADED) sources[language] = "bucket"
                clearBackoffAndStaleQueue(context, engine, language)
                return false
            }
            PackStatus.NO_PACK -> {
                // Flags the code as having no pack and counts one failure; it returns false, so no
                // network wait follows.
                prefs.edit()
                    .putBoolean("$language.noSuchPack", true)
                    .putInt("$language.failures", prefs.getInt("$language.failures", 0) + 1)
                    .apply()
                updateState(PackState(language, PackDownloadStatus.NO_PACK, updating = wasInstalled))
                return false
            }
            else -> networkForLog ?: classifyNetwork(context, result.error)
        }

        // VALIDATED adds a failure and resets the unvalidated count. UNVALIDATED counts toward
        // three; for example, a prior count of 2 becomes 3 and turns into one failure stamped with
        // now. NONE leaves the backoff unchanged.
        val after = when (classification) {
            ValidationState.VALIDATED -> BackoffState(backoff.failures + 1, 0, now, 0L)
            ValidationState.UNVALIDATED -> {
                val newUnvalidatedFailures = backoff.unvalidatedFailures + 1
                if (newUnvalidatedFailures >= 3) {
                    BackoffState(backoff.failures + 1, 0, now, now)
                } else {
                    BackoffState.withUnvalidatedFailure(backoff, now, newUnvalidatedFailures)
                }
            }
            ValidationState.NONE -> backoff
        }
        // A rejected download always stores at least one failure, even when the network was
        // absent.
        val rejected = result.error?.startsWith("rejected") == true
        prefs.edit()
            .putInt("$language.failures", if (rejected) maxOf(after.failures, 1) else after.failures)
            .putLong("$language.lastAttempt", after.lastAttemptMs)
            .putBoolean("$language.rejected", rejected)
            .putLong("$language.lastUnvalidatedFailure", after.lastUnvalidatedFailureMs)
            .putInt("$language.unvalidatedFailures", after.unvalidatedFailures)
            .apply()
        // A plain offline failure with a clean history is shown as QUEUED rather than FAILED.
        val offline = !rejected &&
            classification == ValidationState.NONE &&
            after.failures == 0 &&
            after.lastUnvalidatedFailureMs <= 0L
        val phase = if (offline) PackDownloadStatus.QUEUED else PackDownloadStatus.FAILED
        updateState(PackState(language, phase, detail = status.name.lowercase(), updating = wasInstalled))

        var count = offlineFailures[language] ?: 0
        if (classification == ValidationState.VALIDATED) {
            count = 0
        } else {
            count++
        }
        if (count == 0) {
            offlineFailures.remove(language)
        } else {
            offlineFailures[language] = count
        }
        // Returns true while the language has fewer than 3 consecutive non-validated failures. On
        // the third, count is 3, the result is false, and the language stops waiting until service
        // start or clearBackoffAndStaleQueue resets it.
        return classification != ValidationState.VALIDATED && count < OFFLINE_FAILURE_LIMIT
    }

    /**
     * Runs [block] under the queue lock unless [language] is the one
     * being downloaded; returns whether it ran.
     */
    suspend fun withInFlight(language: String, block: suspend () -> Unit): Boolean =
        queueMutex.withLock {
            // The block runs while queueMutex is held. That Mutex is not reentrant, so the block
            // must not call runQueued or anything else that takes it.
            if (inFlight == language) {
                false
            } else {
                block()
                true
            }
        }

    /**
     * For a failure that may be transient, samples the network every
     * 500 ms for up to 5 s while it still looks validated, and reports
     * the first sample that was not.
     */
    suspend fun classifyNetwork(context: Context, message: String?): ValidationState {
        val samples = mutableListOf(currentNetworkState(context))
        if (PackUtils.isRetryableFailure(message)) {
            var waitedMs = 0L
            // Sampling happens only for retryable failures and stops at the first non-validated
            // sample; that is at most ten extra samples. Example: VALIDATED, VALIDATED,
            // UNVALIDATED returns UNVALIDATED after 1 s.
            while (samples.last() == ValidationState.VALIDATED && waitedMs < 5_000L) {
                delay(500L)
                waitedMs += 500L
                samples.add(currentNetworkState(context))
            }
        }
        val last = samples.lastOrNull() ?: return ValidationState.VALIDATED
        // A non-retryable failure uses the single first sample as it is.
        if (!PackUtils.isRetryableFailure(message)) return last
        return samples.firstOrNull { it != ValidationState.VALIDATED } ?: ValidationState.VALIDATED
    }

    fun currentNetworkState(context: Context): ValidationState = runCatching {
        // A missing manager or any exception yields VALIDATED, so such failures get validated
        // backoff.
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return ValidationState.VALIDATED
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                ValidationState.VALIDATED
            } else {
                ValidationState.UNVALIDATED
            }
        } else {
            ValidationState.NONE
        }
    }.getOrDefault(ValidationState.VALIDATED)

    fun verifyStatus(context: Context, event: String, language: String): Map<String, Any?> =
        runCatching { host.eventAttributes(context, event, language) }.getOrDefault(emptyMap())

    fun loadedLanguages(engine: PredictionManager): List<String> {
        // The second element of each runtime pack pair; a host failure gives an empty list.
        val runtimes = runCatching { host.runtimePacks()?.map { it.second } }.getOrNull().orEmpty()
        val current = engine.getLastLoadedLanguage().ifEmpty { "en" }
        // The current language comes first, and duplicates are removed.
        return (listOf(current) + runtimes).distinct()
    }

    private fun ensureEnglishPack(context: Context, engine: PredictionManager) {
        ioScope.launch {
            // Checks and installs under swapMutex, so only one bundled English install runs at a
            // time.
            swapMutex.withLock {
                if (engine.packStore.loadPack("en_US") == null) {
                    engine.ensureBundledEnglish("en_US")
                }
            }
            syncInstalledStates(engine)
        }
    }

    fun pruneUnused(
        context: Context,
        engine: PredictionManager,
        keep: List<String>,
    ) {
        // Installed packs no enabled language resolves to; en_US always stays.
        val installed = engine.packStore.listPacks().toSet()
        val used = HashSet<String>()
        used.add("en_US")
        for (language in keep) {
            // Only the first installed candidate of each kept language counts as used.
            PackUtils.getPackLanguages(language).firstOrNull { it in installed }?.let { used.add(it) }
        }
        for (packId in installed.filter { it !in used }.sorted()) {
            kotlin.runCatching { engine.packStore.removePack(packId) }
            logDebug("removed pack $packId (no subtype uses it)")
        }

        // Partial downloads of uninstalled languages.
        runCatching {
            val names = File(context.filesDir, "packs").list() ?: emptyArray()
            val partials = HashSet<String>()
            for (name in names) {
                // A name such as "cl_de.part" yields "de"; an empty code between the prefix and
                // the first dot is ignored.
                val partial = if (name.startsWith("cl_") && name.endsWith(".part")) {
                    name.removePrefix("cl_").substringBefore('.').ifEmpty { null }
                } else {
                    null
                }
                if (partial != null) {
                    partials.add(partial)
                }
            }
            // Queued and in-flight codes are protected from removal. They are read here without
            // queueMutex.
            val protectedWork = HashSet<String>()
            inFlight?.let { protectedWork.add(it) }
            for ((language, _) in queue) {
                protectedWork.add(language)
            }
            for (partial in PackUtils.missingLanguages(partials, keep, protectedWork)) {
                kotlin.runCatching { engine.packStore.removePack(partial) }
                logDebug("removed partial download of $partial (no subtype uses it)")
            }
        }.onFailure { e ->
            logWarning("partial sweep: ${e.message}")
        }

        // The engine is told the enabled languages; its failure is logged and does not stop the
        // backoff sweep.
        runCatching { engine.onEnabledLanguagesChanged(keep) }.onFailure { logWarning("language files sweep: ${it.message}") }

        sweepBackoff(context, keep)
        syncInstalledStates(engine)
    }

    /**
     * Backoff entries of languages no subtype uses are cleared, so a
     * reinstall starts fresh instead of inheriting strikes.
     */
    fun sweepBackoff(context: Context, keep: List<String>) {
        runCatching {
            val prefs = context.getSharedPreferences("pack_manager", 0)
            val protectedWork = HashSet<String>()
            inFlight?.let { protectedWork.add(it) }
            for ((language, _) in queue) {
                protectedWork.add(language)
            }
            // pendingBackoffKeys picks the preference keys to drop from all stored keys, the kept
            // languages and the protected codes.
            val keys = PackUtils.pendingBackoffKeys(prefs.all.keys, keep, protectedWork)
            if (keys.isNotEmpty()) {
                val editor = prefs.edit()
                keys.forEach { key -> editor.remove(key) }
                editor.apply()
                // The log shows each language once by cutting the key suffix, so "de.failures"
                // becomes "de".
                logDebug("cleared backoff of ${keys.map { it.substringBeforeLast('.') }.distinct()} (no subtype uses it)")
            }
        }.onFailure { logWarning("backoff sweep: ${it.message}") }
    }
}
