/*
 * Tracks whether the preference datastore has finished loading its values from disk, and detects,
 * reports and sometimes restores keys that disappear from the file during that load. initialize
 * snapshots the file's lines and keys before loading, keeps a version and key-count baseline in
 * SharedPreferences, and starts a load window timer. Callers gate reads through isSettledFor,
 * isReadyFor, runWhenSettled or the await functions, which poll shared volatile flags.
 * scheduleRestore waits in awaitSettle, rereads the file and passes both key sets to
 * reportStartup, which compares them, may rewrite lost lines through repairLostLines and
 * writeRepairedFile, and sends sampled analytics events.
 */
package app.navigation

import com.syrono.ai.keyboard.analytics.Analytics
import android.content.Context
import android.os.Build
import android.os.SystemClock
import com.syrono.ai.keyboard.app.florisPreferenceModel
import dev.patrickgold.jetpref.datastore.JetPref
import dev.patrickgold.jetpref.datastore.jetprefDatastoreDir
import dev.patrickgold.jetpref.datastore.model.AbstractPreferenceData
import dev.patrickgold.jetpref.datastore.model.PreferenceData
import dev.patrickgold.jetpref.datastore.model.PreferenceModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

/**
 * A process-wide singleton, so its flags and baselines are shared by every caller and by the
 * coroutines launched on scope.
 */
internal object DatastoreLoadGuard3 {

    // Consecutive on-time "ready" polls needed before the settle checks run.
    internal const val registryPoll = 4

    /**
     * Used both as the load window length in initialize and as the awaitSettle timeout in
     * scheduleRestore and repairLostLines.
     */
    internal const val settleTimeout = 8000L

    /**
     * With the 75 ms lateness threshold in awaitSettle, a poll counts as late when it returns more
     * than three intervals after it was asked.
     */
    internal const val pollInterval = 25L

    /**
     * Written only by scheduleRestore from the awaitSettle result, so it stays false until that
     * first settle attempt finishes.
     */
    @Volatile internal var isSettled = false
    /**
     * Becomes true settleTimeout ms after initialize; from then on isSettledFor and
     * isReadyGlobally treat every preference as ready unless isReloading is set.
     */
    @Volatile internal var loadWindowClosed = false
    /**
     * While true, every readiness check returns false, even after the load window has closed.
     */
    @Volatile internal var isReloading = false
    /**
     * Set by the first scheduleRestore call, so later calls return without launching a second
     * settle.
     */
    @Volatile private var isThawing = false
    /**
     * Incremented by each initialize; scheduleRestore captures it and drops its report when
     * initialize has run again in the meantime.
     */
    @Volatile internal var loadGeneration = 0
    @Volatile private var loadStartedAt = 0L
    @Volatile internal var settleTimedOut = false

    /**
     * Null before initialize or when the file could not be read, and empty when the file did not
     * exist; a null baseline makes isLostKey false and makes isSettledFor fall back to isSettled.
     */
    @Volatile internal var keysBeforeLoad: Set<String>? = null

    /**
     * Keys listed here are never waited for and never count as lost; the concurrent set allows
     * additions from any thread.
     */
    internal val resetKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * Runs on the main thread; the SupervisorJob keeps one failing child from cancelling the
     * others, and the handler only logs the failure.
     */
    internal val scope = CoroutineScope(
        Dispatchers.Main + SupervisorJob() +
            CoroutineExceptionHandler { _, error ->
                Timber.e(error, "DatastoreLoadGuard: a background step failed")
            },
    )

    // Key prefixes in the order lost keys are listed in reports.
    private val LOST_KEY_PRIORITY = listOf(
        "localization__", "theme__", "smartbar__", "keyboard__", "gestures__",
        "clipboard__", "glide__", "correction__", "suggestion__", "input_feedback__",
    )

    /**
     * True only when a stored version code exists and differs from 247; a fresh install with
     * nothing stored gives false.
     */
    @Volatile private var isFirstRunOfBuild = false

    /**
     * Key count saved by the previous initialize, or -1 when none was stored or the read failed.
     */
    @Volatile private var keysAtLastRun = -1

    @Volatile private var versionCodeAtLastRun = -1

    /**
     * Raw non-blank lines read before the load; repairLostLines takes the lines of lost keys from
     * this snapshot.
     */
    @Volatile internal var linesBeforeLoad: List<String>? = null

    /**
     * Limits repair to one attempt, except that a repair whose values do not settle clears it
     * again.
     */
    @Volatile private var hasRepaired = false

    /**
     * This field and the three below only record how the last settle ended, for the startup
     * report.
     */
    @Volatile private var readyAtSettleEnd = false

    @Volatile private var settleMode = "none"

    @Volatile private var latePollsWhileSettling = 0

    @Volatile private var msSinceBootAtLoad = 0L

    fun addResetKeys(vararg prefs: PreferenceData<*>) {
        prefs.forEach { resetKeys.add(it.key) }
    }

    /**
     * The snapshot reflects the file as it is when this runs, so it serves as a pre-load baseline
     * only if called before the datastore loads its values.
     */
    fun initialize(context: Context, prefs: AppPrefs) {
        delayBriefly()
        loadStartedAt = SystemClock.uptimeMillis()
        // The window closes after the fixed timeout whether or not loading has finished.
        scope.launch { delay(settleTimeout); loadWindowClosed = true }
        msSinceBootAtLoad = SystemClock.elapsedRealtime()
        loadGeneration += 1
        // Example: stored -1 or 247 gives false; stored 246 gives true, and 247 is then written so
        // the next run sees 247.
        isFirstRunOfBuild = runCatching {
            val guardPrefs = context.getSharedPreferences("datastore_load_guard", Context.MODE_PRIVATE)
            val stored = guardPrefs.getInt("last_version_code", -1)
            versionCodeAtLastRun = stored
            if (stored != 247) {
                guardPrefs.edit().putInt("last_version_code", 247).apply()
            }
            !(stored == -1 || stored == 247)
        }.getOrDefault(false)

        // Leftovers next to the datastore file from an earlier run
        runCatching {
            // Deletes siblings whose names start with the datastore file name but differ from it,
            // such as the ".repair.tmp" file writeRepairedFile can leave behind.
            val file = AppPrefs.prefFile(jetprefDatastoreDir(context), prefs.name)
            file.parentFile?.listFiles { f: File -> f.name != file.name && f.name.startsWith(file.name) }
                ?.forEach { it.delete() }
        }
        linesBeforeLoad = readDatastoreLines(context, prefs)
        val keysNow = linesBeforeLoad?.mapNotNull(::parseKey)?.toSet()
        val keysBefore = keysNow
        keysBeforeLoad = keysBefore
        // Reads the previous count, then overwrites it with the current one, but only when the
        // keys were readable; any failure yields -1.
        val cached = runCatching {
            val guardPrefs = context.getSharedPreferences("datastore_load_guard", Context.MODE_PRIVATE)
            val before = guardPrefs.getInt("last_key_count", -1)
            keysNow?.let { guardPrefs.edit().putInt("last_key_count", it.size).apply() }
            before
        }.getOrDefault(-1)
        keysAtLastRun = cached
    }

    @Suppress("unchecked_cast")
    private val prefsModel: AppPrefs by florisPreferenceModel()

    fun currentLoadGeneration(): Int = loadGeneration

    /**
     * A missing file gives an empty list while a failed read gives null; reportStartup treats null
     * as an unreadable baseline, so the two must stay distinct.
     */
    fun readDatastoreLines(context: Context, prefsModel: AppPrefs): List<String>? =
        runCatching {
            val file = AppPrefs.prefFile(jetprefDatastoreDir(context), prefsModel.name)
            // This return leaves readDatastoreLines itself from inside the runCatching lambda.
            if (!file.exists()) return emptyList()
            file.readLines().filter { it.isNotBlank() }
        }.onFailure {
            Timber.w(it, "DatastoreLoadGuard: could not read the datastore file")
        }.getOrNull()

    // The preferences the model declares, or null when they can't be read
    private fun readRegistry(prefs: AppPrefs): List<PreferenceData<*>>? =
        runCatching {
            val registryField = PreferenceModel::class.java.getDeclaredField("registry")
            registryField.isAccessible = true
            @Suppress("UNCHECKED_CAST")
            val registry = registryField.get(prefs) as List<PreferenceData<*>>
            registry.toList().takeIf { it.isNotEmpty() }
        }.onFailure {
            Timber.w(it, "DatastoreLoadGuard: registry not readable, using the heuristic")
        }.getOrNull()

    // The key is the second ';'-separated field of a datastore line
    internal fun parseKey(line: String): String? {
        // Example: "b;theme__mode;DARK" gives "theme__mode", while "x;;y" and a line with fewer
        // than two separators give null.
        val first = line.indexOf(';', 0)
        if (first < 0) return null
        val second = line.indexOf(';', first + 1)
        if (second < 0) return null
        return line.substring(first + 1, second).takeIf { it.isNotBlank() }
    }

    /**
     * Example: "theme__mode" gives 1, and a key matching no prefix gives 10, the list size, so
     * unknown keys sort last.
     */
    fun lostKeyPriority(key: String): Int =
        LOST_KEY_PRIORITY.indexOfFirst { key.startsWith(it) }.takeIf { it >= 0 } ?: LOST_KEY_PRIORITY.size

    /**
     * A preference counts as applied when it has a cached value, was reset, was not in the file
     * before loading (nothing to load), or the window has closed; a failed cast counts as not
     * applied, and an empty argument list is settled.
     */
    fun isSettledFor(vararg prefs: PreferenceData<*>): Boolean {
        // Without a datastore there is nothing to wait for
        if (runCatching { prefsModel.datastore == null }.getOrDefault(false)) return true

        if (isReloading) return false

        // Without a pre-load baseline, per-key checks are impossible, so the global flag decides.
        val before = keysBeforeLoad ?: return isSettled
        return prefs.all {
            runCatching {
                (it as AbstractPreferenceData<*>).cachedValue != null || it.key in resetKeys ||
                    it.key !in before || loadWindowClosed
            }.getOrDefault(false)
        }
    }

    fun isReadyGlobally(): Boolean {
        if (runCatching { prefsModel.datastore == null }.getOrDefault(false)) return true
        if (isReloading) return false
        return isSettled || loadWindowClosed
    }

    /**
     * Stricter than isSettledFor: after the window closes a preference counts as settled but can
     * still be lost, and this then returns false.
     */
    fun isReadyFor(vararg prefs: PreferenceData<*>): Boolean =
        isSettledFor(*prefs) && prefs.none { isLostKey(it) }

    fun isLostKey(pref: PreferenceData<*>): Boolean {
        val before = keysBeforeLoad ?: return false
        return runCatching {
            // Lost means present on disk before loading, not deliberately reset, and still without
            // a cached value; a failed cast counts as not lost.
            pref.key in before && pref.key !in resetKeys && (pref as AbstractPreferenceData<*>).cachedValue == null
        }.getOrDefault(false)
    }

    /**
     * When already settled, block runs at once on the caller's thread with true; otherwise it runs
     * on the main thread after up to 10 s of waiting, receiving whether the preferences were
     * applied. Failures in block are logged, not thrown.
     */
    fun runWhenSettled(site: String, prefs: Array<out PreferenceData<*>>, block: (applied: Boolean) -> Unit) {
        if (isSettledFor(*prefs)) {
            runCatching { block(true) }
                .onFailure { Timber.e(it, "DatastoreLoadGuard: $site failed") }
        } else {
            scope.launch {
                val applied = awaitPrefs(site, prefs, 10_000L)
                runCatching { block(applied) }
                    .onFailure { Timber.e(it, "DatastoreLoadGuard: $site failed") }
            }
        }
    }

    suspend fun awaitPrefs(
        site: String,
        prefs: Array<out PreferenceData<*>>,
        deadlineMs: Long,
    ): Boolean {
        // The first check has no delay and no logging, so an immediate success costs nothing and
        // is never reported.
        if (isSettledFor(*prefs)) {
            return true
        }
        val start = SystemClock.uptimeMillis()
        var applied = false
        // Example: a 10000 ms deadline with 25 ms polls allows about 400 checks, fewer when the
        // main thread is busy.
        while (SystemClock.uptimeMillis() - start < deadlineMs) {
            delay(pollInterval)
            if (isSettledFor(*prefs)) {
                applied = true
                break
            }
        }
        logWait(site, SystemClock.uptimeMillis() - start, applied)
        return applied
    }

    /**
     * Checks before the first delay, so it returns true immediately when already ready.
     */
    suspend fun awaitSettledFlag(deadlineMs: Long): Boolean {
        val start = SystemClock.uptimeMillis()
        while (!isReadyGlobally()) {
            if (SystemClock.uptimeMillis() - start >= deadlineMs) return false
            delay(pollInterval)
        }
        return true
    }

    internal fun logWait(site: String, waitedMs: Long, applied: Boolean) {
        val params = mapOf(
            "site" to site,
            "waited_ms" to waitedMs,
            "applied" to applied,
            "settled" to isSettled,
            "settle_timed_out" to settleTimedOut,
        )
        // Successful waits under one second are not reported; slower successes and every failure
        // are reported at 100 percent.
        if (applied && waitedMs < 1000) return
        if (!applied) Timber.w("DatastoreLoadGuard: $site skipped, preferences not applied after ${waitedMs}ms")
        reportSample("prefs_read_before_applied", params, percent = 100)
    }

    private fun reportSample(event: String, params: Map<String, Any?>, percent: Int) {
        // Example: percent 10 sends when Random.nextInt(100) returns 0 to 9, about one call in
        // ten; analytics failures are swallowed.
        if (percent >= 100 || Random.nextInt(100) < percent) {
            runCatching { Analytics.track(event, params) }
        }
    }

    fun delayBriefly() {
        // Passes the fixed 10_000L to JetPref.configure; called at the start of initialize and
        // before a repair.
        JetPref.configure(10_000L)
    }

    fun scheduleRestore(
        context: Context,
        prefs: AppPrefs,
        eligible: Boolean,
    ) {
        if (isThawing) return
        isThawing = true
        val appContext = context.applicationContext
        // The baseline, start time and generation are captured now, so a later initialize cannot
        // change what this run compares.
        val keysBefore = keysBeforeLoad
        val startedAt = loadStartedAt
        val generation = loadGeneration
        scope.launch {
            val settled = awaitSettle(prefs, settleTimeout)
            // Both flags are written before the generation check, so they update even when the
            // report is dropped.
            settleTimedOut = !settled
            isSettled = settled
            if (generation != loadGeneration) return@launch
            val keysAfter = withContext(Dispatchers.IO) {
                readDatastoreLines(appContext, prefs)?.mapNotNull(::parseKey)?.toSet()
            }
            reportStartup(
                appContext, prefs, keysBefore, keysAfter,
                SystemClock.uptimeMillis() - startedAt, settled, eligible,
            )
        }
    }

    // Polls until the datastore reports ready and its values look applied, or the time runs out
    suspend fun awaitSettle(prefs: AppPrefs, timeoutMs: Long): Boolean {
        // Settling needs registryPoll consecutive on-time ready polls, at least about 100 ms, then
        // a check that every declared preference present before loading has a cached value;
        // settleMode records which rule ended the wait.
        val start = SystemClock.uptimeMillis()
        val keysBefore = keysBeforeLoad
        var latePolls = 0
        var ready = false
        var readyStreak = 0
        var streakStartedAt = -1L
        while (true) {
            if (SystemClock.uptimeMillis() - start >= timeoutMs) {
                // On timeout the last polled ready state is kept, so the report can tell a slow
                // load from one that never became ready.
                settleMode = "timeout"
                readyAtSettleEnd = ready
                latePollsWhileSettling = latePolls
                return false
            }
            val pollStartedAt = SystemClock.uptimeMillis()
            delay(pollInterval)
            // A poll that returns much later than asked means a busy main thread
            val late = SystemClock.uptimeMillis() - pollStartedAt > 75L
            if (late) latePolls++
            ready = prefs.datastoreReadyStatus.get()
            // A late or not-ready poll resets the streak; once it reaches registryPoll it keeps
            // growing, so each later poll goes straight to the registry check.
            readyStreak = if (ready && !late) readyStreak + 1 else 0
            if (readyStreak < registryPoll) {
                // Resetting here restarts the 3000 ms grace period whenever the streak breaks.
                streakStartedAt = -1L
                continue
            }
            if (streakStartedAt < 0L) streakStartedAt = SystemClock.uptimeMillis()
            // Null when the baseline or the registry is missing; that case is accepted at once as
            // "heuristic".
            val registryLoaded: Boolean? = if (keysBefore != null) {
                readRegistry(prefs)?.all { pref ->
                    runCatching { pref.key !in keysBefore || (pref as AbstractPreferenceData<*>).cachedValue != null }.getOrDefault(false)
                }
            } else {
                null
            }
            val mode = when (registryLoaded) {
                true -> "registry"
                null -> "heuristic"
                // Values still missing are accepted after 3000 ms of unbroken readiness; before
                // that, polling continues.
                false -> if (SystemClock.uptimeMillis() - streakStartedAt >= 3000L) "grace" else null
            }
            if (mode != null) {
                settleMode = mode
                readyAtSettleEnd = true
                latePollsWhileSettling = latePolls
                return true
            }
        }
    }

    /**
     * Copies file over the datastore file; with expectedKeys null the copy result is returned,
     * otherwise every expected key must be on disk afterwards.
     */
    internal suspend fun reloadAndVerify(
        context: Context,
        prefs: AppPrefs,
        file: File,
        expectedKeys: Set<String>?,
    ): Boolean {
        val reloaded = withContext(Dispatchers.IO) {
            runCatching {
                file.copyTo(AppPrefs.prefFile(jetprefDatastoreDir(context), prefs.name), overwrite = true)
                true
            }.getOrDefault(false)
        }
        if (!reloaded || expectedKeys == null) return reloaded
        val keysOnDisk = withContext(Dispatchers.IO) {
            readDatastoreLines(context, prefs)?.mapNotNull(::parseKey)?.toSet()
        } ?: return false
        val missing = expectedKeys - keysOnDisk
        if (missing.isEmpty()) return true
        Timber.e("DatastoreLoadGuard: reload wrote a file missing ${missing.size} keys")
        // Reports at most six missing keys, ordered by lostKeyPriority and then alphabetically.
        reportSample(
            "prefs_datastore_lost_keys",
            mapOf(
                "site" to "restore",
                "lost_count" to missing.size,
                "lost_keys" to missing.sortedWith(compareBy<String>({ lostKeyPriority(it) }, { it }))
                    .take(6).joinToString(","),
            ),
            percent = 100,
        )
        return false
    }

    /**
     * Lost keys are those in the pre-load file but not after settling, limited to keys the model
     * still declares; the outcome picks the event name and sampling rate.
     */
    internal suspend fun reportStartup(
        context: Context,
        prefs: AppPrefs,
        keysBefore: Set<String>?,
        keysAfter: Set<String>?,
        settleMs: Long,
        settled: Boolean,
        deferredToUnlock: Boolean,
    ) {
        // Null sets are treated as empty here, but the baselineUnreadable check below returns
        // before they can be mistaken for a loss.
        val vanished = (keysBefore ?: emptySet()) - (keysAfter ?: emptySet())
        val added = (keysAfter ?: emptySet()) - (keysBefore ?: emptySet())
        val declared = readRegistry(prefs)?.map { it.key }?.toSet()
        // Only keys the model still declares count as lost
        val lost = if (declared == null) vanished else vanished.filterTo(LinkedHashSet()) { it in declared }
        // Keys that vanished but are no longer declared, counted but not treated as lost.
        val droppedUndeclared = vanished.size - lost.size
        val baselineUnreadable = keysBefore == null || keysAfter == null
        val afterUpdate = isFirstRunOfBuild
        // shrank_since_last_run example: a last-run count of 100 and 50 keys now gives true, while
        // 51 gives false.
        val params = mapOf(
            "site" to "startup",
            "keys_before" to (keysBefore?.size ?: -1),
            "keys_after" to (keysAfter?.size ?: -1),
            "baseline_unreadable" to baselineUnreadable,
            "keys_added" to added.size,
            "dropped_undeclared" to droppedUndeclared,
            "keys_last_run" to keysAtLastRun,
            "shrank_since_last_run" to
                (keysAtLastRun > 0 && keysBefore != null && keysBefore.size * 2 <= keysAtLastRun),
            "settle_ms" to settleMs,
            "settled" to settled,
            "deferred_to_unlock" to deferredToUnlock,
            "after_update" to afterUpdate,
            "version_from_code" to versionCodeAtLastRun,
            "ms_since_boot" to msSinceBootAtLoad,
            "ready_at_settle_end" to readyAtSettleEnd,
            "settle_mode" to settleMode,
            "late_polls" to latePollsWhileSettling,
            "oem" to Build.MANUFACTURER,
            "sdk" to Build.VERSION.SDK_INT,
        )
        // An unreadable baseline or after-set is sampled at 10 percent under the timeout event,
        // and sample_percent lets counts be scaled back.
        if (baselineUnreadable) {
            reportSample("prefs_datastore_settle_timeout", params + mapOf("sample_percent" to 10), 10)
            return
        }
        // No loss: a timed-out settle is sampled at 10 percent, a clean start at 2 percent.
        if (lost.isEmpty()) {
            if (!settled) {
                reportSample("prefs_datastore_settle_timeout", params + mapOf("sample_percent" to 10), 10)
                return
            }
            reportSample("prefs_datastore_ok", params + mapOf("sample_percent" to 2), 2)
            return
        }
        Timber.e("DatastoreLoadGuard: ${lost.size} preference keys vanished from disk: $lost")
        // Example: 20 keys before and 10 lost gives 10 ≥ 5 and 20 ≥ 20, so wholesale; fewer than 5
        // lost never is.
        val wholesale = lost.size >= 5 && lost.size * 2 >= (keysBefore ?: emptySet()).size
        // A loss right after an update is reported but not repaired
        val repaired = if (wholesale && !afterUpdate) repairLostLines(context, prefs, lost) else false
        // "theme__mode" gives the group "theme"; a key without "__" is its own substringBefore
        // result and is dropped.
        val lostGroups = lost.mapNotNull { key -> key.substringBefore("__").takeIf { it != key } }
        reportSample(
            "prefs_datastore_lost_keys",
            params + mapOf(
                "repaired" to repaired,
                "wholesale" to wholesale,
                "lost_count" to lost.size,
                "lost_keys" to lost.sortedWith(compareBy<String>({ lostKeyPriority(it) }, { it }))
                    .take(6).joinToString(","),
                "lost_groups" to lostGroups.distinct().sorted().joinToString(","),
            ),
            percent = 100,
        )
    }

    // Puts the lines of the lost keys, as read before the load, back into the datastore file
    private suspend fun repairLostLines(context: Context, prefs: AppPrefs, lostKeys: Set<String>): Boolean {
        // Only lines from the pre-load snapshot can be restored, so without it nothing is
        // repaired.
        if (hasRepaired) return false
        val before = linesBeforeLoad ?: return false
        // A line whose key cannot be parsed yields null, which never matches a lost key.
        val lostLines = before.filter { parseKey(it) in lostKeys }
        if (lostLines.isEmpty()) return false
        // Set before the attempt, so any call made during or after it returns false.
        hasRepaired = true
        delayBriefly()
        return try {
            delay(600L)
            // Values not yet written go to the file first, so the reload below keeps them.
            val repairedFile = withContext(Dispatchers.IO) {
                prefs.forceSyncToDisk()
                writeRepairedFile(context, prefs, lostLines)
            }
            // The import copy lives in the cache directory and is deleted in the finally block
            // even when the write fails.
            val importFile = File(context.cacheDir, "datastore-repair.jetpref")
            try {
                withContext(Dispatchers.IO) {
                    // The repaired file is loaded into the model, so its values hold the restored
                    // lines and a later write keeps them.
                    repairedFile.copyTo(importFile, overwrite = true)
                    // When getStore() returns null the import is skipped and the method goes on to
                    // wait for the settle.
                    prefs.getStore()?.write(importFile, true)
                }
            } finally {
                importFile.delete()
            }
            if (!awaitSettle(prefs, settleTimeout)) {
                // Cleared so a later startup report can try the repair again.
                hasRepaired = false
                Timber.w("DatastoreLoadGuard: repaired the file but the values did not land")
                reportSample(
                    "prefs_datastore_repaired",
                    mapOf("count" to lostLines.size, "settled" to false),
                    percent = 100,
                )
                return false
            }
            val keysOnDisk = withContext(Dispatchers.IO) {
                readDatastoreLines(context, prefs)?.mapNotNull(::parseKey)?.toSet()
            }
            // A second write happens when the file cannot be read or still lacks a lost key;
            // writeRepairedFile adds only absent keys, so repeating it does not duplicate lines.
            val neededSecondWrite = keysOnDisk == null || (lostKeys - keysOnDisk).isNotEmpty()
            if (neededSecondWrite) {
                withContext(Dispatchers.IO) { writeRepairedFile(context, prefs, lostLines) }
            }
            Timber.i("DatastoreLoadGuard: put ${lostLines.size} lost preference lines back")
            reportSample(
                "prefs_datastore_repaired",
                mapOf(
                    "count" to lostLines.size,
                    "settled" to true,
                    "needed_second_write" to neededSecondWrite,
                    "verify_unreadable" to (keysOnDisk == null),
                ),
                percent = 100,
            )
            true
        } catch (e: Throwable) {
            Timber.e(e, "DatastoreLoadGuard: could not repair the datastore file")
            false
        }
    }

    // Appends the lines whose keys the file lacks, through a temp file renamed over it
    internal fun writeRepairedFile(context: Context, prefs: AppPrefs, lines: List<String>): File {
        // Example: a file with keys a and b and lines for b and c gives the file's lines plus the
        // c line, ending in a newline; a missing file starts from an empty list.
        val file = AppPrefs.prefFile(jetprefDatastoreDir(context), prefs.name)
        val current = if (file.exists()) file.readLines().filter { it.isNotBlank() } else emptyList()
        val currentKeys = current.mapNotNull(::parseKey).toSet()
        val tmp = File(file.parentFile, file.name + ".repair.tmp")
        try {
            val missing = lines.filter { parseKey(it) !in currentKeys }
            tmp.writeText((current + missing).joinToString("\n", postfix = "\n"))
            // renameTo reports failure by returning false, so it is turned into an exception; the
            // finally block then removes the temp file.
            if (!tmp.renameTo(file)) {
                throw IllegalStateException("could not rename the repaired datastore file")
            }
        } finally {
            if (tmp.exists()) tmp.delete()
        }
        return file
    }
}
