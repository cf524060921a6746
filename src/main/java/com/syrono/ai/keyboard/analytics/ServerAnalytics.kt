/*
 * Keeps a persisted, deduplicated queue of analytics events and sends them to the server one at a
 * time from an IO coroutine scope. track() builds a JSON payload and enqueues it under queueMutex,
 * then starts processEventQueue, which runs at most one drain loop at a time. The loop picks the
 * next sendable entry, sends it outside the queue lock, then records the event name as tracked and
 * removes it from the queue. Until first_app_open has been tracked, only first_app_open may be
 * sent. The pending queue and the tracked-name set are cached in memory and written back to prefs
 * on every change.
 */
package com.syrono.ai.keyboard.analytics

import android.content.Context

import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.backend.SyroNoServer
import com.syrono.ai.keyboard.backend.ServerAnalyticsEvent
import com.syrono.ai.keyboard.syroNoServer
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

/**
 * ServerAnalytics service that sends events to the server through a persisted queue.
 * The queue ensures 'first_app_open' is always the first event sent.
 * Events default to type 'onboarding' and carry platform 'android', the app version and the
 * experiments stored when 'first_app_open' was tracked.
 */
class ServerAnalytics(private val context: Context) {
    private val prefs: AppPrefs by florisPreferenceModel()
    private val syroNoServer: SyroNoServer by syroNoServer(context)
    
    private val gson = Gson()
    
    /**
     * Guards isProcessingQueue, both caches and the persisted queue; every shown caller of the
     * "Unsafe" helpers and the tracked-set helpers holds it.
     */
    private val queueMutex = Mutex()
    /**
     * Serializes server calls separately, so the queue lock is not held during network I/O.
     */
    private val sendMutex = Mutex()
    
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope and the later track calls
     * that use it.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    
    /**
     * Ensures a single drain loop runs at a time; it is set and cleared under queueMutex in
     * processEventQueue.
     */
    private var isProcessingQueue = false
    
    /**
     * Null until first read, then loaded from prefs once and afterwards kept in step by
     * savePendingEventsUnsafe.
     */
    private var pendingEventsCache: MutableList<String>? = null
    private var trackedEventsCache: MutableSet<String>? = null

    /**
     * Started from the constructor, so entries left over from a failed send are retried with no
     * new track call.
     */
    init {
        // Send anything left in the persisted queue from earlier sessions
        ioScope.launch { processEventQueue() }
    }
    
    /**
     * Pairs the event name, used for dedup and removal, with the request body sent to the server.
     */
    private data class EventToSend(
        val event: String,
        val request: ServerAnalyticsEvent
    )
    
    /**
     * Track an event for server analytics.
     */
    fun track(event: String, type: String = "onboarding") {
        /**
         * Returns at once; the checks, the enqueue and the send all happen later on the IO scope.
         */
        ioScope.launch {
            try {
                Timber.d("[ServerAnalytics] track() called - event: $event, type: $type")
                
                // The tracked check, the ordering rule and the enqueue run as one locked step, so
                // concurrent calls see a consistent queue.
                val shouldStartProcessing = queueMutex.withLock {
                    if (isEventAlreadyTracked(event)) {
                        Timber.d("[ServerAnalytics] Event '$event' already tracked, skipping")
                        // Leaves the whole coroutine; withLock is inline and releases the mutex on
                        // this non-local return.
                        return@launch
                    }
                    
                    // A blocked event is logged and dropped, not queued for later.
                    if (canTrackEvent(event)) {
                        val experiments = getOrCreateExperiments(event)
                        val eventData = createEventData(event, type, experiments)
                        Timber.d("[ServerAnalytics] Creating event data: $eventData")
                        
                        addEventToQueueUnsafe(eventData)
                        Timber.d("[ServerAnalytics] Event added to queue")
                        true
                    } else {
                        Timber.w("[ServerAnalytics] Event '$event' blocked - first_app_open must be tracked first")
                        false
                    }
                }
                
                // Runs only after the lock is released; processEventQueue launches its own
                // coroutine that takes queueMutex itself.
                if (shouldStartProcessing) {
                    processEventQueue()
                }
                
            } catch (e: Throwable) {
                Timber.e("[ServerAnalytics] Failed to track event: $event. Error: ${e.message}")
            }
        }
    }
    
    private fun isEventAlreadyTracked(event: String): Boolean {
        if (trackedEventsCache == null) {
            val trackedEventsString = prefs.device.serverTrackedEvents.get()
            Timber.d("[ServerAnalytics] Current tracked events: '$trackedEventsString'")
            // The empty check matters because splitting "" yields one empty element, not an empty
            // set.
            trackedEventsCache = if (trackedEventsString.isNotEmpty()) trackedEventsString.split(",").toMutableSet() else mutableSetOf()
        }
        return trackedEventsCache!!.contains(event)
    }
    
    private fun canTrackEvent(event: String): Boolean {
        // A later event is allowed once first_app_open is either tracked or already waiting in the
        // queue, so it always lands behind it.
        if (event == "first_app_open") return true
        if (isEventAlreadyTracked("first_app_open")) return true
        
        val queue = getPendingEventsUnsafe()
        val isFirstInQueue = queue.any { queuedEvent -> isEventMatch(queuedEvent, "first_app_open") }
        if (isFirstInQueue) {
            Timber.d("[ServerAnalytics] first_app_open is in queue, proceeding to queue '$event' after it")
            return true
        }
        return false
    }
    
    /**
     * first_app_open stores its experiments string, and every later event reads that stored value
     * back.
     */
    private fun getOrCreateExperiments(event: String): String {
        return if (event == "first_app_open") {
            val experiments = ArrayList<Pair<String, String>>().joinToString(",") { "${it.first}:${it.second}" }
            prefs.device.analyticsExperiments.set(experiments, true)
            Timber.d("[ServerAnalytics] Created experiments for first_app_open: $experiments")
            experiments
        } else {
            val experiments = prefs.device.analyticsExperiments.get()
            Timber.d("[ServerAnalytics] Retrieved existing experiments: $experiments")
            experiments
        }
    }
    
    private fun createEventData(event: String, type: String, experiments: String): Map<String, String> {
        // An empty string is used when versionName is null, and "undefined" when the package
        // lookup throws.
        val appVersion = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName ?: ""
        } catch (e: Exception) {
            "undefined"
        }
        return mapOf(
            "event" to event,
            "type" to type,
            "platform" to "android",
            "appVersion" to appVersion,
            "experiments" to experiments
        )
    }
    
    /**
     * Dedup is by event name, not by payload, so a second entry with the same name but another
     * type is ignored.
     */
    private fun addEventToQueueUnsafe(eventData: Map<String, String>) {
        try {
            val event = eventData["event"] ?: return
            val eventString = gson.toJson(eventData)
            val currentQueue = getPendingEventsUnsafe().toMutableList()
            val isDuplicate = currentQueue.any { queuedEvent -> isEventMatch(queuedEvent, event) }
            if (isDuplicate) {
                Timber.d("[ServerAnalytics] Event '$event' already in queue, skipping duplicate add")
                return
            }
            currentQueue.add(eventString)
            savePendingEventsUnsafe(currentQueue)
            Timber.d("[ServerAnalytics] Added event to queue. Total pending: ${currentQueue.size}")
        } catch (e: Exception) {
            Timber.e(e, "[ServerAnalytics] Failed to add event to queue")
        }
    }

    /**
     * Unparseable JSON counts as no match instead of throwing.
     */
    private fun isEventMatch(jsonString: String, eventName: String): Boolean {
        return try {
            val eventData = gson.fromJson(jsonString, Map::class.java) as Map<String, Any>
            eventData["event"] == eventName
        } catch (e: Exception) {
            false
        }
    }
    
    fun retryPendingEvents() {
        ioScope.launch {
            // Reads the flag without the lock; processEventQueue checks it again under queueMutex.
            if (!isProcessingQueue) {
                processEventQueue()
            }
        }
    }
    
    private fun processEventQueue() {
        ioScope.launch {
            queueMutex.withLock {
                if (isProcessingQueue) {
                    Timber.d("[ServerAnalytics] Queue already being processed, skipping")
                    return@launch
                }
                isProcessingQueue = true
            }

            try {
                while (true) {
                    // The lock is held only to choose the entry; a null result ends the loop,
                    // either because the queue is empty or because nothing is sendable yet.
                    val eventToSend = queueMutex.withLock {
                        val queue = getPendingEventsUnsafe()
                        Timber.d("[ServerAnalytics] Processing event queue. Pending events: ${queue.size}")
                        if (queue.isEmpty()) {
                            Timber.d("[ServerAnalytics] No pending events to process")
                            return@withLock null
                        }
                        findNextEventToSend(queue)?.also {
                            return@withLock it
                        }
                        Timber.d("[ServerAnalytics] No sendable events in queue (waiting for first_app_open)")
                        return@withLock null
                    }
                    
                    if (eventToSend == null) break
                    
                    // Runs outside queueMutex, so track() can keep enqueuing while the request is
                    // in flight.
                    val success = sendEventSynchronously(eventToSend)
                    
                    val shouldContinue = queueMutex.withLock {
                        if (success) {
                            try {
                                markEventAsTracked(eventToSend.event)
                                val currentQueue = getPendingEventsUnsafe().toMutableList()
                                // Removes every queued entry with this name, not only the one that
                                // was sent.
                                currentQueue.removeIf { event -> isEventMatch(event, eventToSend.event) }
                                savePendingEventsUnsafe(currentQueue)
                                Timber.d("[ServerAnalytics] Removed event from queue, remaining: ${currentQueue.size} events")
                            } catch (e: Exception) {
                                Timber.e(e, "[ServerAnalytics] Failed to update tracking state after successful send")
                            }
                            true
                        } else {
                            Timber.d("[ServerAnalytics] Event send failed, keeping in queue for retry")
                            false
                        }
                    }
                    
                    // The first failure stops the loop; the entry stays queued for
                    // retryPendingEvents, a later track, or the next instance's init.
                    if (!shouldContinue) break
                }
            } finally {
                queueMutex.withLock {
                    isProcessingQueue = false
                }
            }
        }
    }

    /**
     * For example, with nothing tracked and a queue of [screen_x, first_app_open], screen_x is
     * skipped and first_app_open is returned; on the next pass screen_x is sendable.
     */
    private fun findNextEventToSend(queue: List<String>): EventToSend? {
        val hasFirstAppOpenTracked = isEventAlreadyTracked("first_app_open")

        for (eventString in queue) {
            val eventData = try {
                val data = gson.fromJson(eventString, Map::class.java) as Map<String, Any>
                // Entries missing an event or type string are skipped; the continue applies to the
                // for loop.
                val event = data["event"] as? String ?: continue
                val type = data["type"] as? String ?: continue
                val platform = data["platform"] as? String ?: "android"
                // Older entries without appVersion get the current app version, using the same
                // fallbacks as createEventData.
                val appVersion = data["appVersion"] as? String ?: try {
                    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                    packageInfo.versionName ?: ""
                } catch (e: Exception) {
                    "undefined"
                }
                val experiments = data["experiments"] as? String ?: ""
                event to ServerAnalyticsEvent(
                    event = event,
                    type = type,
                    platform = platform,
                    appVersion = appVersion,
                    experiments = experiments
                )
            } catch (e: Exception) {
                null
            } ?: continue

            val (eventName, request) = eventData

            // Already tracked entries are skipped but stay in the queue.
            if (isEventAlreadyTracked(eventName)) continue

            if (hasFirstAppOpenTracked || eventName == "first_app_open") {
                return EventToSend(eventName, request)
            }
        }

        return null
    }
    
    /**
     * Success means only that the call did not throw; a true result from the server also sets the
     * isMaturedVersion pref.
     */
    private suspend fun sendEventSynchronously(eventToSend: EventToSend): Boolean {
        return sendMutex.withLock {
            try {
                Timber.d("[ServerAnalytics] Sending event to server: ${eventToSend.event}")
                val isMatured = syroNoServer.trackServerAnalytics(eventToSend.request)
                if (isMatured) {
                    prefs.device.isMaturedVersion.set(true, true)
                }
                Timber.d("[ServerAnalytics] Successfully sent event: ${eventToSend.event}")
                true
            } catch (e: Exception) {
                Timber.e(e, "[ServerAnalytics] Failed to send event '${eventToSend.event}' to server")
                false
            }
        }
    }
    
    /**
     * Loads the cache the same way isEventAlreadyTracked does, then rewrites the whole
     * comma-joined set to prefs.
     */
    private fun markEventAsTracked(eventName: String) {
        if (trackedEventsCache == null) {
            val trackedEventsString = prefs.device.serverTrackedEvents.get()
            trackedEventsCache = if (trackedEventsString.isNotEmpty()) trackedEventsString.split(",").toMutableSet() else mutableSetOf()
        }
        trackedEventsCache!!.add(eventName)
        val newTrackedEventsString = trackedEventsCache!!.joinToString(",")
        prefs.device.serverTrackedEvents.set(newTrackedEventsString, true)
        Timber.d("[ServerAnalytics] Updated tracked events: $newTrackedEventsString")
    }
    
    private fun getPendingEventsUnsafe(): List<String> {
        if (pendingEventsCache == null) {
            val queueString = prefs.device.pendingEventsQueue.get()
            // Entries are JSON strings joined by "|||", so an empty stored string gives an empty
            // list.
            pendingEventsCache = if (queueString.isNotEmpty()) queueString.split("|||").toMutableList() else mutableListOf()
        }
        return pendingEventsCache!!
    }
    
    /**
     * Replaces the cache with a copy and persists it, keeping memory and prefs the same.
     */
    private fun savePendingEventsUnsafe(events: List<String>) {
        pendingEventsCache = events.toMutableList()
        val queueString = events.joinToString("|||")
        prefs.device.pendingEventsQueue.set(queueString, true)
    }
    
    fun getExperimentVariant(experimentName: String): String? {
        // Entries are "name:variant" pairs joined by commas; for "color:blue,size:large" and
        // "size" this returns "large", and an unknown name gives null.
        val experiment = prefs.device.analyticsExperiments.get().split(",").firstOrNull { it.split(":").first().trim() == experimentName }
        return experiment?.split(":")?.lastOrNull()
    }
}
