/*
 * Drains the pending analytics queue one event at a time. Each pass picks the next sendable event
 * under queueMutex and sends it outside the lock. On success it marks the event tracked and
 * removes it from the saved pending list. The isProcessingQueue flag lets only one drain run at a
 * time: a concurrent call sets rerunRequested and returns, and the active run then calls
 * drainQueue once more unless it stopped on a failed send.
 */
package app.analytics2

import kotlinx.coroutines.sync.withLock
import logging.AppLogger

/**
 * Processes the analytics event queue sequentially
 */
internal suspend fun ServerAnalytics.processQueue() {
    // When flush fails, the function returns before touching the flag, so no rerun request is
    // recorded either.
    if (!flush()) {
        AppLogger.instance.warn("[ServerAnalytics] Not processing queue: preferences never loaded in this process")
        return
    }
    // Guard against concurrent processing
    queueMutex.withLock {
        if (isProcessingQueue) {
            AppLogger.instance.debug("[ServerAnalytics] Queue already being processed, skipping")
            // The active run reads this in its finally block, so events enqueued meanwhile are not
            // left waiting.
            rerunRequested = true
            return
        }
        isProcessingQueue = true
    }

    // Set when the loop stopped because a send failed; no rerun happens then
    var stoppedOnFailure = false
    try {
        while (true) {
            // Find the next sendable event with mutex protection
            val eventToSend: EventToSend? = queueMutex.withLock {
                val pendingEvents = getPendingEvents()
                AppLogger.instance.debug("[ServerAnalytics] Processing event queue. Pending events: ${pendingEvents.size}")
                
                if (pendingEvents.isEmpty()) {
                    AppLogger.instance.debug("[ServerAnalytics] No pending events to process")
                    return@withLock null
                }
                
                // This may be null even while events are pending, which ends the loop with those
                // events still queued.
                val nextEvent = nextSendableEvent(pendingEvents)
                
                if (nextEvent == null) {
                    AppLogger.instance.debug("[ServerAnalytics] No sendable events in queue (waiting for first_app_open)")
                }
                
                nextEvent
            }
            
            // If no event to send, exit loop
            if (eventToSend == null) {
                break
            }
            
            // Check auth availability OUTSIDE the mutex
            if (!hasSignedInUser()) {
                AppLogger.instance.debug("[ServerAnalytics] No signed-in user yet, holding ${eventToSend.event}")
                break
            }
            
            // Send the event
            val sendResult = sendEvent(eventToSend)
            
            queueMutex.withLock {
                if (sendResult) {
                    // Mark as tracked
                    try {
                        markTracked(eventToSend.event)
                        
                        // Remove from queue
                        val pending = getPendingEvents().toMutableList()
                        // Every pending entry with the same event name is removed, not just the
                        // first one.
                        pending.removeIf { it.eventName == eventToSend.event }
                        savePendingEvents(pending)
                        
                        AppLogger.instance.debug("[ServerAnalytics] Removed event from queue, remaining: ${pending.size} events")
                    } catch (e: Exception) {
                        // The error is logged and the loop goes on, because the send itself
                        // already succeeded.
                        AppLogger.instance.error(e, "[ServerAnalytics] Failed to update tracking state after successful send")
                    }
                } else {
                    AppLogger.instance.debug("[ServerAnalytics] Event send failed, keeping in queue for retry")
                }
            }
            
            if (!sendResult) {
                // Send failed; stop processing
                stoppedOnFailure = true
                break
            }
        }
    } finally {
        // Clearing the flag in finally keeps an exception from leaving it stuck at true.
        val shouldRerun = queueMutex.withLock {
            isProcessingQueue = false

            val rerun = rerunRequested
            rerunRequested = false
            rerun
        }
        // The rerun request is cleared even when skipped after a failure, so a failed send is not
        // retried at once.
        if (shouldRerun && !stoppedOnFailure) {
            drainQueue()
        }
    }
}
