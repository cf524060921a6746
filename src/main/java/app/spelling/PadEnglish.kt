/*
 * Decides whether to install the English pack from the Play asset pack "pad_english" and logs each
 * step through AnalyticsFacade. runPadFlow reads remote config and a stored "yes"/"no" arm,
 * queries Play for the pack state, and then loops through fetch, wait, install or give-up steps. A
 * download still running when the flow gives up is handed to startBackgroundInstall, which polls
 * on ioScope and may install later if lateMayInstall allows it. Both paths install only through
 * installEnglish, and installLock serialises those calls. Before each event, applyArmProperty
 * attaches the stored arm to AnalyticsFacade.
 */
package app.spelling

import android.content.Context
import android.os.SystemClock
import com.google.android.play.core.assetpacks.AssetPackException
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import com.google.android.play.core.assetpacks.AssetPackStates
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import java.io.FileInputStream
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.min

object PadEnglish {

    /**
     * With a SupervisorJob, one failed launched coroutine does not cancel the scope. The empty
     * handler silently drops any exception that escapes a launched job.
     */
    private val ioScope: CoroutineScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() +
            CoroutineExceptionHandler { _, _ -> }
    )

    /**
     * Registers the stored arm once per providers object, compared by identity, so a new providers
     * instance gets it again. When no arm is stored, registeredWith stays unset, so the next event
     * tries again.
     */
    fun applyArmProperty(context: Context) {
        try {
            if (!AnalyticsFacade.hasProviders()) return
            val providersRef = AnalyticsFacade.getProviders()
            if (registeredWith === providersRef) return
            var arm: String? = null
            try { arm = context.getSharedPreferences("pad_english", 0).getString("arm", null) } catch (_: Exception) {}
            if (arm == null) return
            AnalyticsFacade.setSuperProperty("server_exp-experiment_pad_english", arm)
            AnalyticsFacade.setUserProperty("server_exp-experiment_pad_english", arm)
            registeredWith = providersRef
        } catch (e: Exception) {
            Logger3.warn("PadEnglish: arm property: ${e.message}")
        }
    }

    /**
     * Flags default to on: a value that only has the static default, or any read failure, gives
     * true.
     */
    fun getRemoteFlag(key: String): Boolean {
        return try {
            val v = FirebaseRemoteConfig.getInstance().getValue(key)
            if (v.getSource() != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) v.asBoolean() else true
        } catch (_: Exception) { true }
    }

    fun buildInstallInfo(context: Context): Map<String, Any> {
        return runCatching {
            // A negative age, for example from a clock set backwards, is clamped to 0. Any failure
            // gives an empty map, so callers can always append the result.
            val fit = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            val age = (System.currentTimeMillis() - fit).let { if (it < 0L) 0L else it }
            mapOf<String, Any>("since_install_ms" to age)
        }.getOrDefault(emptyMap())
    }

    /**
     * Registers the arm property first so the event carries it; any tracking failure is ignored.
     */
    fun logEvent(context: Context, name: String, params: Map<String, Any>) {
        applyArmProperty(context)
        runCatching { AnalyticsFacade.trackEvent(name, params) }
    }

    /**
     * Decides whether the background watcher may install once the pack is READY. It is volatile
     * because callers write it and the IO coroutine reads it.
     */
    @Volatile
    internal var lateMayInstall: Boolean = false

    private val installLock = Any()

    /**
     * Deletes only plain files directly inside filesDir/packs and leaves subdirectories; errors
     * are ignored. It runs only after a successful install.
     */
    fun deletePackFiles(context: Context) {
        runCatching {
            File(context.filesDir, "packs")
                .listFiles { file -> file.isFile }
                ?.forEach { it.delete() }
        }
    }

    /**
     * A lite pack does not count as installed, and any failure reads as not installed.
     */
    fun isEnglishInstalled(d: EngineLoader): Boolean =
        runCatching {
            val pack = d.getPackStore().getPack("en_US")
            pack != null && !pack.isLite()
        }.getOrDefault(false)

    /**
     * Returns the result together with an error text, which is non-empty only for FAILED. Holding
     * installLock stops the foreground flow and the watcher from installing at the same time.
     */
    fun installEnglish(context: Context, d: EngineLoader): Pair<InstallResult, String> {
        synchronized(installLock) {
            return try {
                if (isEnglishInstalled(d)) return InstallResult.ALREADY to ""
                // A null at any step, such as no manager or no pack location, means the asset pack
                // is not on the device.
                val source = getPackManager(context)?.getPackLocation("pad_english")?.assetsPath()?.let { File(it, "cl_en_US.ctlm.zip") }
                    ?: return InstallResult.FAILED to "no_location"
                if (!source.isFile) return InstallResult.FAILED to "no_zip"
                FileInputStream(source).use {
                    // The pack is installed as "en_US" with version 2 from the zip stream, which
                    // use closes afterwards.
                    d.getPackStore().install("en_US", it, 2)
                }
                deletePackFiles(context)
                Logger3.info("PadEnglish: installed English v2 from Play")
                InstallResult.INSTALLED to ""
            } catch (e: Exception) {
                InstallResult.FAILED to "${e.javaClass.simpleName}: ${e.message}"
            }
        }
    }

    private fun getPackManager(context: Context): AssetPackManager? {
        return runCatching {
            AssetPackManagerFactory.getInstance(context.applicationContext)
        }.getOrNull()
    }

    /**
     * Holds the providers instance that last received the arm properties.
     */
    @Volatile private var registeredWith: Any? = null

    /**
     * Guards against starting a second watcher; the launched coroutine clears it.
     */
    internal val watching = AtomicBoolean(false)

    /** Watches the pack in the background; only one watcher runs at a time. */
    fun startBackgroundInstall(context: Context, d: EngineLoader, arm: String, waitStartMs: Long, mayInstall: Boolean, fetch: LateInstallSuspend, emitProgress: StateCallback) {
        // A second call does not start another watcher. It can only turn permission on, so a later
        // false never revokes a true already set.
        if (!watching.compareAndSet(false, true)) {
            if (mayInstall) lateMayInstall = true
            return
        }
        lateMayInstall = mayInstall
        // Keeps the application context where available, so the long-running coroutine does not
        // hold the caller's context.
        val appCtx = runCatching { context.applicationContext }.getOrNull() ?: context
        ioScope.launch {
            try {
                while (true) {
                    // State comes from the caller-supplied fetch lambda, wrapped by the same 3 s
                    // timeout and error mapping.
                    val r = queryPackState(appCtx, fetch)
                    if (r.play == PadLineStatus.IN_PROGRESS) {
                        val downloaded = r.bytesDownloaded
                        val total = r.totalBytes
                        // Example: 30 of 120 bytes gives 25. When total is 0 the result is -1 and
                        // no progress is emitted.
                        val pct = if (total > 0) (downloaded * 100 / total).toInt().coerceIn(0, 100) else -1
                        if (pct >= 0) runCatching { emitProgress(pct) }
                        delay(2_000)
                        continue
                    }
                    // Any state other than IN_PROGRESS ends the loop. Only READY with permission
                    // installs; every other state exits without logging.
                    if (r.play == PadLineStatus.READY && lateMayInstall) {
                        val (res, err) = installEnglish(appCtx, d)
                        // Counts from the foreground flow's start, so waited_ms includes the
                        // earlier foreground wait.
                        val pMs = SystemClock.uptimeMillis() - waitStartMs
                        val outcome = if (res == InstallResult.FAILED) "fallback_install_error" else "pad_late"
                        val f = mutableMapOf<String, Any>("arm" to arm, "outcome" to outcome, "waited_ms" to pMs)
                        if (err.isNotEmpty()) f["error"] = err.take(200)
                        logEvent(appCtx, "pad_result", f)
                    }
                    break
                }
            } finally {
                // Clearing this in finally lets a later call start a new watcher, even after an
                // exception or cancellation.
                watching.set(false)
            }
        }
    }

    /**
     * Turns Play's state for "pad_english" into a PadEnglishAction. A timeout (3 s), no manager,
     * or a missing entry gives UNAVAILABLE, with the reason in detail.
     */
    private suspend fun queryPackState(context: Context, request: suspend (AssetPackManager) -> AssetPackStates?): PadEnglishAction {
        val m = getPackManager(context) ?: return PadEnglishAction(PadLineStatus.UNAVAILABLE, detail = "no_manager")
        return try {
            val r = withTimeoutOrNull(3000) { request(m) }
                ?: return PadEnglishAction(PadLineStatus.UNAVAILABLE, detail = "timeout")
            val s = r.packStates()["pad_english"]
                ?: return PadEnglishAction(PadLineStatus.UNAVAILABLE, detail = "no_state")
            val status = InstallStatusMapper.toInstallState(s.status(), s.errorCode())
            PadEnglishAction(status, s.status(), s.errorCode(), s.bytesDownloaded(), s.totalBytesToDownload())
        } catch (e: AssetPackException) {
            val status = InstallStatusMapper.toErrorState(e.errorCode)
            PadEnglishAction(status, errorCode = e.errorCode, detail = "exception")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            PadEnglishAction(PadLineStatus.UNAVAILABLE, detail = e.javaClass.simpleName)
        }
    }

    /**
     * Returns the milliseconds spent and whether English was installed. The caller's emitProgress
     * gets percentages while waiting.
     */
    suspend fun runPadFlow(context: Context, d: EngineLoader, armSetting: Int, emitProgress: StateCallback, fetch: LateInstallSuspend, recordLateInstall: StateCallback): InstallAttempt {
        val remoteEnabled = getRemoteFlag("frc_pad_english_enabled")
        // The flow is enabled only when armSetting is exactly 2.
        val versionOk = armSetting == 2
        val enabled = remoteEnabled && versionOk
        var arm: String? = null
        try {
            val p = context.getSharedPreferences("pad_english", 0)
            arm = p.getString("arm", null)
            val alreadyInstalled = isEnglishInstalled(d)
            // An arm is drawn only for users without a full pack while the flow is enabled. An
            // existing arm is kept even if the flags later turn off.
            if (arm == null && !alreadyInstalled && enabled) {
                arm = if (Math.random() < 0.5) "yes" else "no"
                // commit writes synchronously, so the arm is stored before the flow continues.
                p.edit().putString("arm", arm).commit()
                Logger3.info("PadEnglish: assigned arm $arm")
            }
        } catch (_: Exception) {
            arm = null
        }
        // Without an arm the flow logs nothing and reports zero time.
        if (arm == null) return InstallAttempt(0, false)

        val waitStartMs = SystemClock.uptimeMillis()
        // Wait budget: a missing or static value gives 30000 ms, zero or below gives 0, and larger
        // values are capped, so 500000 becomes 300000.
        val waitMs: Long = run {
            try { val v = FirebaseRemoteConfig.getInstance().getValue("frc_pad_english_wait_ms"); if (v.getSource() != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) v.asLong() else null } catch (_: Exception) { null }
        }.let { w ->
            when { w == null -> 30_000L; w <= 0L -> 0L; else -> min(w, 300_000L) }
        }
        val fetchAllowed = getRemoteFlag("frc_pad_english_fetch")

        var r = queryPackState(context) { manager -> manager.getPackStates(listOf("pad_english")).await() }
        val baseFields = mapOf<String, Any>(
            "arm" to arm,
            "play" to r.play.name.lowercase(Locale.ROOT),
            "status" to r.status,
            "error_code" to r.errorCode,
            "bytes_downloaded" to r.bytesDownloaded,
            "total_bytes" to r.totalBytes,
            "wait_ms" to waitMs,
            "enabled" to remoteEnabled
        ) + buildInstallInfo(context)
        // detail is added only when the query gave a reason.
        logEvent(context, "pad_state", if (r.detail.isEmpty()) baseFields else baseFields + ("detail" to r.detail))

        // Control, disabled and version-behind do not wait; a download already
        // running is watched in the background instead.
        if (arm != "yes" || !enabled) {
            val outcome = when {
                arm != "yes" -> "control"
                !remoteEnabled -> "disabled"
                else -> "version_behind"
            }
            logEvent(context, "pad_result", mutableMapOf("arm" to arm, "outcome" to outcome, "waited_ms" to 0L))
            // The watcher is started with permission off, so it only reports progress unless a
            // later call grants installation.
            if (r.play == PadLineStatus.IN_PROGRESS) startBackgroundInstall(context, d, arm, waitStartMs, false, fetch, recordLateInstall)
            return InstallAttempt(SystemClock.uptimeMillis() - waitStartMs, false)
        }

        var fetchAttempted = false
        var started = false
        var lastPlay: PadLineStatus? = null
        while (true) {
            val waited = SystemClock.uptimeMillis() - waitStartMs
            // A passing UNAVAILABLE after a download was seen keeps the last known state.
            val last = lastPlay
            val play = if (r.play == PadLineStatus.UNAVAILABLE && last != null &&
                (last == PadLineStatus.IN_PROGRESS ||
                    fetchAttempted && (last == PadLineStatus.NOT_INSTALLED || last == PadLineStatus.CANCELED))
            ) last else r.play
            val current = r.copy(play = play)
            // Only real states are remembered, so the substitution above still holds across
            // several UNAVAILABLE replies in a row.
            if (current.play != PadLineStatus.UNAVAILABLE) lastPlay = current.play
            // Example: NOT_INSTALLED with fetching allowed gives FETCH on the first pass. After
            // that it gives WAIT until waitMs runs out, then BUCKET. With waitMs 0 it gives BUCKET
            // at once.
            val action = when (current.play) {
                PadLineStatus.READY -> PadEntry.INSTALL
                PadLineStatus.IN_PROGRESS -> if (waited < waitMs) PadEntry.WAIT else PadEntry.BUCKET
                PadLineStatus.NOT_INSTALLED, PadLineStatus.CANCELED -> when {
                    waitMs <= 0L -> PadEntry.BUCKET
                    !fetchAttempted && fetchAllowed -> PadEntry.FETCH
                    fetchAttempted && waited < waitMs -> PadEntry.WAIT
                    else -> PadEntry.BUCKET
                }
                else -> PadEntry.BUCKET // NOT_PLAY_INSTALL / NEEDS_USER / FAILED / UNAVAILABLE
            }
            when (action) {
                PadEntry.FETCH -> {
                    fetchAttempted = true
                    // started separates "pad_in_wait" from "pad_ready" when the install later
                    // succeeds.
                    started = true
                    // The fetch reply replaces r, and the next pass applies the decision table to
                    // it.
                    r = queryPackState(context) { manager -> manager.fetch(listOf("pad_english")).await() }
                    Logger3.info("PadEnglish: fetch asked, Play says ${r.play}")
                }
                PadEntry.WAIT -> {
                    val downloaded = current.bytesDownloaded
                    val total = current.totalBytes
                    val pct = if (total > 0) ((downloaded * 100) / total).toInt().coerceIn(0, 100) else -1
                    if (pct >= 0) runCatching { emitProgress(pct) }
                    // Polls Play about once per second while inside the wait budget.
                    delay(1_000)
                    started = true
                    r = queryPackState(context) { manager -> manager.getPackStates(listOf("pad_english")).await() }
                }
                PadEntry.INSTALL -> {
                    // ALREADY counts as success but logs no pack_download event, because nothing
                    // new was installed.
                    val (res, err) = installEnglish(context, d)
                    val waitedMs = SystemClock.uptimeMillis() - waitStartMs
                    if (res != InstallResult.FAILED) {
                        val outcome = if (started) "pad_in_wait" else "pad_ready"
                        logEvent(context, "pad_result", mutableMapOf("arm" to arm, "outcome" to outcome, "waited_ms" to waitedMs))
                        if (res == InstallResult.INSTALLED) logEvent(context, "pack_download", mapOf<String, Any>("language" to "en_US", "outcome" to "downloaded", "ms" to waitedMs, "version" to 2, "source" to "pad", "arm" to arm, "pad_wait_ms" to 0L) + buildInstallInfo(context))
                        return InstallAttempt(waitedMs, true)
                    }
                    logEvent(context, "pad_result", mutableMapOf("arm" to arm, "outcome" to "fallback_install_error", "waited_ms" to waitedMs, "error" to err.take(200)))
                    return InstallAttempt(waitedMs, false)
                }
                PadEntry.BUCKET -> {
                    // A download counts as running if it is in progress, or if a fetch was
                    // requested and the pack is still not installed or canceled.
                    val wasDownloading = current.play == PadLineStatus.IN_PROGRESS ||
                        fetchAttempted && (current.play == PadLineStatus.NOT_INSTALLED || current.play == PadLineStatus.CANCELED)
                    val name = when {
                        // The timeout is checked first, so a download that runs out of time is
                        // reported as a timeout rather than by its state.
                        waited >= waitMs && wasDownloading -> "fallback_timeout"
                        current.play == PadLineStatus.NOT_PLAY_INSTALL -> "fallback_not_play"
                        current.play == PadLineStatus.NEEDS_USER -> "fallback_needs_user"
                        current.play == PadLineStatus.FAILED -> "fallback_failed"
                        current.play == PadLineStatus.NOT_INSTALLED || current.play == PadLineStatus.CANCELED -> "fallback_not_installed"
                        else -> "fallback_unavailable"
                    }
                    val f = mutableMapOf<String, Any>("arm" to arm, "outcome" to name, "waited_ms" to waited, "play" to current.play.name.lowercase(Locale.ROOT), "error_code" to current.errorCode, "bytes_downloaded" to current.bytesDownloaded, "total_bytes" to current.totalBytes)
                    if (current.detail.isNotEmpty()) f["detail"] = current.detail
                    logEvent(context, "pad_result", f)
                    // Only downloads that were running are handed to the watcher, now allowed to
                    // install once READY.
                    if (wasDownloading) startBackgroundInstall(context, d, arm, waitStartMs, true, fetch, recordLateInstall)
                    return InstallAttempt(waited, false)
                }
            }
        }
    }
}
