/*
 * Keeps a persistent queue of analytics events, stored as JSON strings in one preference, and
 * sends them to the server one at a time in queue order. track and trackOnboarding build an event
 * map on a single-threaded IO scope and, holding queueMutex, append it unless that name is already
 * tracked or already queued, then start drainQueue. drainQueue sends the first eligible entry
 * under sendMutex, removes every entry with that name and records the name in a tracked-events
 * preference. No event other than "first_app_open" is queued or sent until that event is tracked
 * or waiting in the queue. In-memory copies of the queue and tracked set are discarded whenever
 * DatastoreLoadGuard3 reports a new load generation.
 */
package app.analytics2

import android.content.Context
import app.navigation.AppPrefs
import app.navigation.DatastoreLoadGuard3
import app.network.ApiRepository
import app.backup.AppResolver
import app.tips.TryOutState
import app.country.AppVersionUpdater
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.backend.ServerAnalyticsEvent
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class ServerAnalytics(private val context: Context) {

    /**
     * A lambda, so each call reads the Firebase user at that moment rather than at construction.
     */
    private val hasSignedInUser: () -> Boolean = { FirebaseAuth.getInstance().currentUser != null }
    val prefs: AppPrefs by florisPreferenceModel()
    /**
     * Resolved on the first sendEvent; an exception while resolving or casting is thrown inside
     * sendEvent's try and counts as a failed send.
     */
    private val syroNoServer by lazy { AppResolver.getSyroNoServer(context).value as ApiRepository }
    /**
     * Supplies the device and install values that buildEvent gathers into "props".
     */
    private val eventProps = InstallInfo(context)

    /**
     * queueMutex guards isProcessingQueue and the queue's updates; sendMutex keeps server calls from
     * overlapping.
     */
    private val queueMutex = Mutex()
    private val sendMutex = Mutex()
    /**
     * Lets registerSignInListener add the auth listener at most once; it is reset if adding fails,
     * so a later call can try again.
     */
    private val signInListenerRegistered = AtomicBoolean(false)

    // One at a time, so events reach the queue in the order they were tracked.
    private val ioScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))

    /**
     * Load generation the two caches below were built from; a different generation makes
     * checkCacheGeneration discard both.
     */
    private var cacheGeneration = -1
    /**
     * Null means the queue has not yet been read from prefs for the current generation.
     */
    private var pendingEventsCache: MutableList<String>? = null
    private var trackedEventsCache: MutableSet<String>? = null

    /**
     * Read and written only while holding queueMutex; true while a drain loop owns the queue.
     */
    private var isProcessingQueue = false

    init {
        // Sends events left in the stored queue from earlier runs; drainQueue waits for the prefs
        // before reading.
        ioScope.launch { drainQueue() }
        registerSignInListener()
    }

    // ---------- Cache Generation ----------

    fun checkCacheGeneration() {
        val generation = DatastoreLoadGuard3.currentLoadGeneration()
        if (generation != cacheGeneration) {
            pendingEventsCache = null
            trackedEventsCache = null
            cacheGeneration = generation
        }
    }

    // ---------- Queue ----------

    fun getPendingEvents(): MutableList<String> {
        // Returns the cached list itself, so callers that edit it copy it first. The stored form
        // joins entries with "|||", e.g. "A|||B" gives [A, B]; an empty string gives an empty
        // list.
        checkCacheGeneration()
        if (pendingEventsCache == null) {
            val raw = prefs.device.pendingEventsQueue.get()
            pendingEventsCache = if (raw.isEmpty()) mutableListOf()
            else raw.split(QUEUE_SEPARATOR).toMutableList()
        }
        return pendingEventsCache!!
    }

    fun savePendingEvents(pending: MutableList<String>) {
        checkCacheGeneration()
        // Copied, so later edits to the caller's list do not reach the cache. An empty list is
        // written as "", which reads back as an empty queue.
        pendingEventsCache = pending.toMutableList()
        prefs.device.pendingEventsQueue.set(pending.joinToString(QUEUE_SEPARATOR))
    }

    // Returns false when the stored preferences were never loaded in this process.
    private suspend fun flush(): Boolean {
        // Waits on the three prefs this class uses, with a limit of 10_000L. drainQueue ignores
        // the result; track and trackOnboarding drop the event when it is false.
        return DatastoreLoadGuard3.awaitPrefs(
            "server_analytics",
            arrayOf(prefs.device.pendingEventsQueue, prefs.device.serverTrackedEvents, prefs.device.analyticsExperiments),
            10_000L
        )
    }

    val experiments: String
        get() = prefs.device.analyticsExperiments.get()

    fun getExperimentValue(key: String): String? {
        // Entries are "name:value" pairs separated by commas. The name is trimmed before matching
        // and the value is the text after the last colon. For "a:1, b:2" and key "b", " b:2"
        // matches and "2" is returned. An entry with no colon returns itself, so "c" with key "c"
        // gives "c".
        val entries = experiments.split(",")
        return entries.firstOrNull { it.split(":").first().trim() == key }
            ?.split(":")
            ?.last()
    }

    /**
     * Uses the same matching as getExperimentValue, and split always yields at least one part, so
     * both methods return the same value for a name.
     */
    fun getExperimentVariant(experimentName: String): String? {
        val experiment = experiments.split(",").firstOrNull { it.split(":").first().trim() == experimentName }
        return experiment?.split(":")?.lastOrNull()
    }

    // ---------- Tracked Prefs ----------

    fun isTracked(event: String): Boolean {
        checkCacheGeneration()
        if (trackedEventsCache == null) {
            val tracked = prefs.device.serverTrackedEvents.get()
            Timber.i("[ServerAnalytics] Current tracked events: '$tracked'")
            // Stored as a comma-joined string; empty means nothing has been tracked yet.
            trackedEventsCache = if (tracked.isEmpty()) mutableSetOf()
            else tracked.split(",").toMutableSet()
        }
        return event in trackedEventsCache!!
    }

    private fun markTracked(event: String) {
        checkCacheGeneration()
        if (trackedEventsCache == null) {
            val tracked = prefs.device.serverTrackedEvents.get()
            trackedEventsCache = if (tracked.isEmpty()) mutableSetOf()
            else tracked.split(",").toMutableSet()
        }
        // The set absorbs duplicates, and the whole set is written back each time, so the pref
        // always holds every name tracked in this generation.
        trackedEventsCache!!.add(event)
        val newTracked = trackedEventsCache!!.joinToString(",")
        prefs.device.serverTrackedEvents.set(newTracked)
        Timber.i("[ServerAnalytics] Updated tracked events: $newTracked")
    }

    // ---------- Queue Helpers ----------

    private fun canQueue(data: String): Boolean {
        // The install event always passes. Any other event passes once the install event is
        // tracked or an install entry waits in the queue, so an event queued behind it still stays
        // queued.
        if (data == INSTALL_EVENT || isTracked(INSTALL_EVENT)) return true
        return getPendingEvents().any { matchesEvent(it, INSTALL_EVENT) }
            .also {
                if (it) Timber.i("[ServerAnalytics] $INSTALL_EVENT is in queue, proceeding to queue '$data' after it")
            }
    }

    private fun enqueue(payload: LinkedHashMap<String, Any>) {
        try {
            // A payload without a string "event" is dropped without logging.
            val eventName = payload["event"] as? String ?: return
            val serialized = payload.toJson()
            val pending = getPendingEvents().toMutableList()
            // Duplicates are found by name only, so a second event with the same name is skipped
            // even if its type or eventId differs.
            val alreadyQueued = pending.any { matchesEvent(it, eventName) }
            if (alreadyQueued) {
                Timber.i("[ServerAnalytics] Event '$eventName' already in queue, skipping duplicate add")
                return
            }
            pending.add(serialized)
            savePendingEvents(pending)
            Timber.i("[ServerAnalytics] Added event to queue. Total pending: ${pending.size}")
        } catch (e: Exception) {
            // Errors are logged and swallowed, so the caller still goes on to drain.
            Timber.e(e, "[ServerAnalytics] Failed to add event to queue")
        }
    }

    private suspend fun drainQueue() {
        /**
         * Only one drain runs at a time. A drain that starts while another runs returns, as the
         * running drain goes on until nothing unsent is left.
         */
        val shouldStart = queueMutex.withLock {
            if (isProcessingQueue) false
            else { isProcessingQueue = true; true }
        }
        if (!shouldStart) return

        /**
         * The wait for the prefs to load happens before the queue is read, so stored events are seen.
         */
        flush()
        // An empty queue releases the flag here, because the finally block below is not yet
        // active.
        val initialPending = getPendingEvents()
        if (initialPending.isEmpty()) {
            queueMutex.withLock { isProcessingQueue = false }
            return
        }

        try {
            loop@ while (true) {
                // The queue is read again on each pass, so events added by track during a send are
                // picked up before the loop ends.
                val queue = getPendingEvents()
                val nextEvent = findNextUnsentEvent(queue)
                    ?: break@loop

                if (sendEvent(nextEvent)) {
                    queueMutex.withLock {
                        // Every entry with the sent name is removed, and marking it tracked makes
                        // later track calls for that name return early.
                        val remaining = getPendingEvents().toMutableList()
                        remaining.removeAll { matchesEvent(it, nextEvent.event) }
                        savePendingEvents(remaining)
                        markTracked(nextEvent.event)
                    }
                } else {
                    // A failed send leaves the event queued and ends the loop; it is retried by
                    // the next drain from track, processQueue, a sign-in or a new instance.
                    break@loop
                }
            }
        } finally {
            // Clears the flag even if parsing or sending throws; otherwise no later drain could
            // ever start.
            queueMutex.withLock { isProcessingQueue = false }
        }
    }

    fun processQueue() {
        ioScope.launch { drainQueue() }
    }

    fun retryPendingEvents() = processQueue()

    // ---------- Public Tracking ----------

    /**
     * Track an event for server analytics.
     */
    fun track(event: String, type: String = "onboarding") {
        // The time is captured before the launch, so eventAt records when track was called, not
        // when the serial scope reaches it.
        val at = System.currentTimeMillis()
        ioScope.launch { track(event, type, at) }
    }

    suspend fun track(eventName: String, eventValue: String?, timestamp: Long) {
        try {
            Timber.d("[ServerAnalytics] track() called - event: $eventName, type: $eventValue")
            // The checks and the enqueue run as one step under queueMutex, so a drain cannot
            // remove or mark the same name partway through.
            val shouldDrainAfterEnqueue = queueMutex.withLock {
                if (!flush()) {
                    Timber.w(
                        "[ServerAnalytics] Dropping '$eventName': preferences never loaded in this process",
                    )
                    return@withLock false
                }

                if (isTracked(eventName)) {
                    Timber.d("[ServerAnalytics] Event '$eventName' already tracked, skipping")
                    return@withLock false
                }

                if (!canQueue(eventName)) {
                    Timber.w(
                        "[ServerAnalytics] Event '$eventName' blocked - first_app_open must be tracked first",
                    )
                    false
                } else {
                    val experiments = resolveExperiments(eventName)
                    // A null eventValue is sent with type "onboarding".
                    val eventData = buildEvent(eventName, eventValue ?: "onboarding", experiments, timestamp)
                    Timber.d("[ServerAnalytics] Creating event data: $eventData")

                    enqueue(eventData)
                    Timber.d("[ServerAnalytics] Event added to queue")

                    true
                }
            }

            if (shouldDrainAfterEnqueue) {
                // Called after the lock is released, because drainQueue locks queueMutex itself
                // and a kotlinx Mutex is not reentrant.
                drainQueue()
            }
        } catch (e: Throwable) {
            Timber.e("[ServerAnalytics] Failed to track event: $eventName. Error: ${e.message}")
        }
    }

    fun trackOnboarding(eventName: String) {
        // The tagged name is used for every check, for queueing and for the tracked record.
        val event = TryOutState.tagTryOutName(eventName)
        val at = System.currentTimeMillis()
        ioScope.launch {
            val queued = queueMutex.withLock {
                // Same gating as track but without logging; when nothing is queued, no drain
                // starts.
                if (!flush() || isTracked(event)) return@withLock false
                if (!canQueue(event)) return@withLock false
                val eventToSend = buildEvent(event, "onboarding", resolveExperiments(event), at)
                enqueue(eventToSend)
                true
            }
            if (queued) drainQueue()
        }
    }

    // ---------- Helpers ----------

    @Suppress("UNCHECKED_CAST")
    private fun findNextUnsentEvent(queue: List<String>): EventToSend? {
        // Read once per scan. Before the install event is tracked, only an install entry
        // qualifies. For the queue [screen_a, first_app_open] with nothing tracked, first_app_open
        // is returned; once it is sent and marked, the next pass returns screen_a.
        val firstOpenTracked = isTracked(INSTALL_EVENT)
        for (item in queue) {
            val parsed = try {
                // Malformed or non-object entries are skipped but stay in the queue.
                val map = gson.fromJson(item, Map::class.java) as? Map<String, Any?> ?: continue
                val eventName = map["event"] as? String
                if (eventName == null) null else {
                    val type = map["type"] as? String
                    // An entry without a string "type" is skipped. Missing platform, appVersion
                    // and experiments get defaults, and Gson reads untyped numbers as Double,
                    // hence Number.toLong() for eventAt.
                    if (type == null) null else Pair(eventName, ServerAnalyticsEvent(
                        event = eventName,
                        type = type,
                        platform = map["platform"] as? String ?: "android",
                        appVersion = map["appVersion"] as? String
                            ?: AppVersionUpdater.getVersionName(context),
                        experiments = map["experiments"] as? String ?: "",
                        eventId = map["eventId"] as? String,
                        eventAt = (map["eventAt"] as? Number)?.toLong(),
                        props = AnalyticsProps.sanitizeProps(map["props"])
                    ))
                }
            } catch (_: Exception) { null }

            // Entries already tracked are skipped, not removed here.
            val (eventName, event) = parsed ?: continue
            if (!isTracked(eventName) && (firstOpenTracked || eventName == INSTALL_EVENT)) {
                return EventToSend(eventName, event)
            }
        }
        return null
    }

    private fun buildEvent(eventName: String, type: String, experiments: String, at: Long): LinkedHashMap<String, Any> {
        val appVersion = AppVersionUpdater.getVersionName(context)
        // A failure while collecting props leaves the event without a "props" key instead of
        // dropping it.
        val props = try {
            AnalyticsProps.collectProps(
                "installed_at"       to eventProps::installedAt,
                "app_version_code"   to eventProps::appVersionCode,
                "device_make"        to eventProps::deviceMake,
                "device_model"       to eventProps::deviceModel,
                "os_version"         to eventProps::osVersion,
                "device_language"    to eventProps::deviceLanguage,
                "plan"               to eventProps::planName,
                "country"            to eventProps::countryCode,
                "state"              to eventProps::readStoredRegion,
                "install_source"     to eventProps::resolveInstallSource,
            )
        } catch (t: Throwable) {
            Timber.e(t, "[ServerAnalytics] Could not collect props")
            emptyMap()
        }
        // linkedMapOf keeps key order in the serialized JSON. Each build gets a fresh random
        // eventId.
        return linkedMapOf<String, Any>(
            "event" to eventName,
            "type" to type,
            "platform" to "android",
            "appVersion" to appVersion,
            "experiments" to experiments,
            "eventId" to UUID.randomUUID().toString(),
            "eventAt" to at,
        ).also { if (props.isNotEmpty()) it["props"] = props }
    }

    private fun resolveExperiments(eventName: String): String {
        val existing = experiments
        return when {
            // The install event generates and stores experiments only when none are stored; later
            // builds of it reuse the stored string.
            eventName == INSTALL_EVENT && existing.isNotEmpty() -> {
                Timber.i("[ServerAnalytics] $INSTALL_EVENT re-tracked; keeping stored experiments: $existing")
                existing
            }
            eventName == INSTALL_EVENT -> {
                val generated = Experiments.getExperiments().joinToString(",") { exp -> exp.toString() }
                prefs.device.analyticsExperiments.set(generated)
                Timber.i("[ServerAnalytics] Created experiments for $INSTALL_EVENT: $generated")
                generated
            }
            else -> {
                // Other events read the stored string, which stays empty until an install event
                // has been built.
                val existingNow = experiments
                Timber.i("[ServerAnalytics] Retrieved existing experiments: $existingNow")
                existingNow
            }
        }
    }

    private suspend fun sendEvent(eventToSend: EventToSend): Boolean {
        // sendMutex lets only one server call run at a time.
        return sendMutex.withLock {
            try {
                Timber.i("[ServerAnalytics] Sending event to server: ${eventToSend.event}")
                // The returned flag only decides whether isMaturedVersion is set; sendEvent
                // returns false only when an exception is caught.
                val success = syroNoServer.trackServerAnalytics(eventToSend.request)
                if (success) prefs.device.isMaturedVersion.set(true, true)
                Timber.i("[ServerAnalytics] Successfully sent event: ${eventToSend.event}")
                true
            } catch (e: Exception) {
                Timber.e(e, "[ServerAnalytics] Failed to send event '${eventToSend.event}' to server")
                false
            }
        }
    }

    fun registerSignInListener() {
        // Called from init; any later call returns here while the flag is still set.
        if (!signInListenerRegistered.compareAndSet(false, true)) return

        runCatching {
            FirebaseAuth.getInstance().addAuthStateListener {
                // Only a signed-in state starts a drain, and it runs on the same serial scope as
                // tracking.
                if (hasSignedInUser()) processQueue()
            }
        }.onFailure { ex ->
            signInListenerRegistered.set(false)
            Timber.w("[ServerAnalytics] Could not watch sign-in: ${ex.message}")
        }
    }

    companion object {
        private const val INSTALL_EVENT = "first_app_open"
        /**
         * Separator between serialized events in the stored queue string.
         */
        private const val QUEUE_SEPARATOR = "|||"

        private val gson = Gson()

        private fun Map<String, Any>.toJson(): String = gson.toJson(this)

        /**
         * Compares only the "event" field. Unparseable entries never match, so enqueue's duplicate
         * check and drainQueue's removal both leave them alone.
         */
        private fun matchesEvent(queuedEvent: String, targetEvent: String): Boolean {
            return try {
                val parsed = gson.fromJson(queuedEvent, Map::class.java) as? Map<*, *>
                parsed?.get("event") == targetEvent
            } catch (_: Exception) { false }
        }
    }
}
