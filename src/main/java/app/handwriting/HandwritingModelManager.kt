package app.handwriting

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.SystemClock
import app.analytics2.AnalyticsFacade
import app.langpack.PackScheduler
import app.langpack.PackUtils
import app.langpack.TriggerReason
import app.langpack.ValidationState
import app.subtype.Subtype
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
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
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * Tracks and serializes the download of ML Kit handwriting models.
 *
 * Exposes a per-language [ModelState] map, downloads models one at a time behind a shared
 * retry gate, and registers a default-network callback for languages that wait for a connection.
 */
object HandwritingModelManager {

    private val _states = MutableStateFlow<Map<String, ModelState>>(emptyMap())
    val states: StateFlow<Map<String, ModelState>> = _states.asStateFlow()

    /** Background scope for model work and deferred network waits. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)


    /** Serializes download passes so models are fetched one at a time. */
    private val queueMutex = Mutex()

    private fun updateState(tag: String, update: (ModelState?) -> ModelState) {
        // update may run the lambda more than once under contention, so the lambda must not have
        // side effects.
        _states.update { map -> map + (tag to update(map[tag])) }
    }

    private fun putModelState(tag: String, state: ModelState) {
        updateState(tag) { state }
    }

    /**
     * Downloads the models for [tags] one at a time, skipping ready ones and those the retry gate
     * holds back. Languages that wait for a connection are queued and a network callback is
     * registered for them. [trigger] is passed to the gate and reported in analytics.
     */
    suspend fun downloadPendingModels(context: Context, tags: Set<String>, trigger: TriggerReason) {
        // The lock is held for the whole pass, including downloads of up to 300 s each, so a
        // concurrent call waits for it to finish.
        queueMutex.withLock {
            var anyQueued = false
            for (tag in tags) {
                val current = _states.value[tag]
                if (current?.status == RecognizerState.READY) {
                    tagsAwaitingNetwork.remove(tag)
                    continue
                }

                // A model already on the device is marked READY without consulting the gate; its
                // persisted failure keys are left as they are.
                if (HandwritingRecognizerManager.isModelDownloaded2(tag)) {
                    tagsAwaitingNetwork.remove(tag)
                    putModelState(tag, ModelState(tag, RecognizerState.READY))
                    continue
                }

                val prefs =
                    context.getSharedPreferences("handwriting_models", Context.MODE_PRIVATE)
                val failures = prefs.getInt("$tag.failures", 0)
                val lastAttemptMs = prefs.getLong("$tag.lastAttempt", 0L)
                val noSuchModel = prefs.getBoolean("$tag.noSuchModel", false)
                // One network reading and one timestamp drive both gate checks.
                val validationState = PackScheduler.currentNetworkState(context)
                val now = System.currentTimeMillis()

                // The shared gate decides whether this attempt runs at all.
                val attemptAllowed = PackUtils.isAttemptAllowed(
                    trigger, lastAttemptMs, failures, noSuchModel,
                    now, validationState, 0L, false,
                )
                if (!attemptAllowed) {
                    val waitingForNetwork = PackUtils.wouldBecomeAllowedOnValidation(
                        trigger, lastAttemptMs, failures, noSuchModel,
                        now, validationState, 0L, false,
                    )
                    if (waitingForNetwork) {
                        // Stop queuing a language after repeated offline failures.
                        if ((offlineFailures[tag] ?: 0) < 3) {
                            tagsAwaitingNetwork.add(tag)
                            anyQueued = true
                        } else {
                            tagsAwaitingNetwork.remove(tag)
                        }
                    } else {
                        tagsAwaitingNetwork.remove(tag)
                    }
                    // Order matters: waiting for network wins over the failure count, so a
                    // language with past failures still shows as waiting.
                    val newState = when {
                        waitingForNetwork -> RecognizerState.WAITING_FOR_NETWORK
                        failures > 0 -> RecognizerState.FAILED
                        else -> RecognizerState.QUEUED
                    }
                    // Leave an already failed state untouched.
                    if (newState != RecognizerState.FAILED || _states.value[tag]?.status != RecognizerState.FAILED) {
                        putModelState(tag, ModelState(tag, newState))
                    }
                    continue
                }
                tagsAwaitingNetwork.remove(tag)

                putModelState(tag, ModelState(tag, RecognizerState.DOWNLOADING))

                // Give up after 300 s; a timeout is reported like any other failure.
                val startedAt = System.currentTimeMillis()
                // The monotonic clock measures duration, while startedAt uses wall time so it can
                // be compared later with the gate's `now`.
                val startedElapsed = android.os.SystemClock.elapsedRealtime()
                val result = withTimeoutOrNull(300000L) {
                    ModelLoadTask(tag).run()
                }
                val elapsedMs = android.os.SystemClock.elapsedRealtime() - startedElapsed
                // A null result means the timeout fired; it becomes a failure with noSuchModel
                // false.
                val failure = when (val finished = result ?: Failure("no answer from ML Kit in 300 s", "timeout", false)) {
                    ModelDownloaded -> {
                        offlineFailures.remove(tag)
                        val clear = prefs.edit()
                        clearFailureState(clear, tag)
                        clear.apply()
                        putModelState(tag, ModelState(tag, RecognizerState.READY))
                        Timber.d("[Handwriting] model %s downloaded in %d ms", tag, elapsedMs)
                        null
                    }

                    is Failure -> {
                        // Offline failures are counted in memory only, not in the persisted
                        // retry counter.
                        val offline = PackScheduler.currentNetworkState(context) == ValidationState.NONE
                        // The count grows only while offline; any online failure resets it to 0.
                        // On the third offline failure it reaches 3, so the tag is not queued
                        // again and only shows WAITING_FOR_NETWORK.
                        val attemptedFailures = if (offline) (offlineFailures[tag] ?: 0) + 1 else 0
                        if (attemptedFailures == 0) {
                            offlineFailures.remove(tag)
                        } else {
                            offlineFailures[tag] = attemptedFailures
                        }
                        if (offline && attemptedFailures < 3) {
                            tagsAwaitingNetwork.add(tag)
                            anyQueued = true
                        }
                        val failEdit = prefs.edit()
                        // Only online failures advance the persisted counter and timestamp that
                        // the gate backs off on, so offline failures add no backoff. noSuchModel
                        // is written either way.
                        if (!offline) {
                            failEdit.putInt("$tag.failures", failures + 1)
                            failEdit.putLong("$tag.lastAttempt", startedAt)
                        }
                        failEdit.putBoolean("$tag.noSuchModel", finished.noSuchModel)
                        failEdit.apply()
                        putModelState(
                            tag,
                            ModelState(
                                tag,
                                if (offline) RecognizerState.WAITING_FOR_NETWORK else RecognizerState.FAILED,
                                detail = finished.errorKind.orEmpty(),
                            ),
                        )
                        Timber.w("[Handwriting] model %s failed after %d ms: %s (%s)", tag, elapsedMs, finished.error, finished.errorKind)
                        finished
                    }
                }

                val outcome = if (failure == null) "installed" else "failed"
                val errorFields = PackUtils.errorDetails(
                    failure != null,
                    failure?.error,
                    failure?.errorKind,
                    if (failure != null) PackScheduler.currentNetworkState(context) else null,
                )
                AnalyticsFacade.trackEvent(
                    "handwriting_model_download",
                    mapOf(
                        "language" to tag,
                        "outcome" to outcome,
                        "ms" to elapsedMs,
                        "trigger" to trigger.name.lowercase(Locale.ROOT),
                    ) + errorFields,
                )
            }
            // At most one registration per pass, however many tags were queued.
            if (anyQueued) scheduleNetworkWait(context)
        }
    }

    /** Allows [scheduleNetworkWait] to register a callback again. */
    fun resetNetworkWaitDeferred() {
        // This only clears the flag; an already launched delayed retry still calls
        // scheduleNetworkWait when its delay ends.
        synchronized(networkWaitLock) { networkWaitDeferred = false }
    }

    /** Tags whose download waits for a network connection. */
    internal val tagsAwaitingNetwork: MutableSet<String> = ConcurrentHashMap.newKeySet<String>()

    /** In-memory count of offline download failures per tag. */
    internal val offlineFailures = java.util.concurrent.ConcurrentHashMap<String, Int>()

    /** Guards [networkWait], [networkWaitDeferred] and [lastNetworkWakeMs]. */
    internal val networkWaitLock = Any()

    /** The registered default-network callback, if any. */
    private var networkWait: android.net.ConnectivityManager.NetworkCallback? = null

    /** True while a delayed registration is pending. */
    private var networkWaitDeferred = false

    /** Uptime of the last network wake, used to space out registrations. */
    private var lastNetworkWakeMs: Long? = null

    internal fun onNetworkWaitSatisfied(
        connectivityManager: android.net.ConnectivityManager,
        callback: HandwritingNetworkCallback,
    ): Set<String>? {
        val queued = synchronized(networkWaitLock) {
            // Ignore a callback that is no longer the registered one.
            if (networkWait !== callback) return null
            networkWait = null
            // This wake time holds off the next registration in scheduleNetworkWait by up to 30 s.
            lastNetworkWakeMs = android.os.SystemClock.uptimeMillis()
            // The queued tags go to the caller, and the set is emptied for the next wait.
            tagsAwaitingNetwork.toSet().also { tagsAwaitingNetwork.clear() }
        }

        // Unregister outside the lock.
        runCatching { connectivityManager.unregisterNetworkCallback(callback) }
        return queued
    }

    /** Returns the ML Kit model tags for the subtypes that pass [hasLanguageFeature]. */
    fun getSupportedSubtypeNames(subtypes: List<Subtype>): Set<String> =
        subtypes.filter { HandwritingPresets.isHandwritingCharacters(it.layoutMap.characters) }
            .mapNotNull { HandwritingRecognizerManager.findBestLanguageTag(it.primaryLocale) }.toSet()

    /**
     * Registers a default-network callback for the queued tags, at most once per 30 s after the
     * last network wake; a request within that time is deferred until it has passed.
     */
    internal fun scheduleNetworkWait(context: Context) {
        // The callback and the delayed launch outlive the caller, so they keep the application
        // context.
        val appContext = context.applicationContext ?: context
        synchronized(networkWaitLock) {
            if (networkWait != null || networkWaitDeferred) return
            val now = SystemClock.uptimeMillis()
            // Time left in the 30 s window since the last wake, kept within 0..30000; a wake at
            // 100000 with now at 110000 gives 20000 ms, and no wake yet gives 0.
            val delayMs = lastNetworkWakeMs?.let { (it + 30000L - now).coerceIn(0L, 30000L) } ?: 0L

            if (delayMs > 0L) {
                networkWaitDeferred = true
                scope.launch {
                    delay(delayMs)
                    // The flag must be cleared before the retry, or the call below would return at
                    // once on its own deferred check and no callback would ever be registered.
                    synchronized(networkWaitLock) { networkWaitDeferred = false }
                    scheduleNetworkWait(appContext)
                }
                return
            }

            val connectivityManager =
                runCatching { appContext.getSystemService(ConnectivityManager::class.java) }.getOrNull() ?: return
            val callback = HandwritingNetworkCallback(appContext, connectivityManager)
            runCatching {
                connectivityManager.registerDefaultNetworkCallback(callback)
                // This runs only if registration did not throw, so networkWait is never a callback
                // that failed to register.
                networkWait = callback
            }.exceptionOrNull()?.let {
                Timber.w("[Handwriting] network wait not registered: " + it.message)
            }
        }
    }

    /** Removes only handwriting's per-language preference keys; [apply] stays with the caller. */
    internal fun clearFailureState(editor: SharedPreferences.Editor, tag: String) {
        editor.remove("$tag.failures")
            .remove("$tag.lastAttempt")
            .remove("$tag.noSuchModel")
    }

    fun isEnabled(context: Context): Boolean {
        val remoteEnabled = try {
            val flags = FirebaseRemoteConfig.getInstance()
            val value = flags.getValue("frc_enable_handwriting")
            // A static source means no remote or in-app default value exists, which counts as
            // enabled; any exception also enables it.
            value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC || value.asBoolean()
        } catch (_: Exception) {
            true
        }
        return remoteEnabled && HandwritingRecognizerManager.isAvailable(context)
    }

    /**
     * Marks each tag READY when its model is downloaded; otherwise a missing or READY state
     * becomes QUEUED and any other state is kept.
     */
    internal suspend fun updateModelStates(tags: Set<String>) {
        tags.forEach { tag ->
            val downloaded = HandwritingRecognizerManager.isModelDownloaded2(tag)
            updateState(tag) { previous ->
                when {
                    downloaded -> ModelState(tag, RecognizerState.READY)
                    // A READY state whose model is no longer downloaded falls back to QUEUED.
                    // FAILED and waiting states are kept so their details survive.
                    previous == null || previous.status == RecognizerState.READY ->
                        ModelState(tag, RecognizerState.QUEUED)
                    else -> previous
                }
            }
        }
    }

    fun ensureModelsDownloaded(context: Context, block: suspend () -> Unit) {
        try {
            // Errors from the check or the launch are logged and swallowed; block runs later on
            // the IO scope and is not awaited.
            if (!isEnabled(context.applicationContext ?: context)) return
            scope.launch {
                block()
            }
        } catch (e: Exception) {
            Timber.e(e, "[Handwriting] model manager")
        }
    }
}
