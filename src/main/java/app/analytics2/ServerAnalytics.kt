package app.analytics2

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger

open class ServerAnalytics() {

  private val queueMutex: Mutex = Mutex()

  protected open fun getQueueMutex(): Mutex = queueMutex

  protected open fun isTracked(eventName: String): Boolean = error("stub")

  protected open fun canQueue(eventName: String): Boolean = error("stub")

  // Returns false when the stored preferences were never loaded in this process.
  protected open suspend fun flush(): Boolean = error("stub")

  protected open fun buildEvent(
      eventName: String,
      eventValue: String?,
      experiments: Map<String, String>,
      timestamp: Long,
  ): LinkedHashMap<String, Any?> = error("stub")

  protected open fun resolveExperiments(eventName: String): Map<String, String> = error("stub")

  protected open fun enqueue(eventData: Map<String, Any?>) {
  }

  protected open fun drainQueue() {
  }

  open suspend fun track(eventName: String, eventValue: String?, timestamp: Long) {
    try {
      Logger.d("[ServerAnalytics] track() called - event: $eventName, type: $eventValue")
      // The checks and enqueue run under one mutex, so concurrent track calls go through them one
      // at a time.
      val shouldDrainAfterEnqueue = getQueueMutex().withLock {
        // flush runs first, and a false result drops the event before the duplicate or ordering
        // checks.
        if (!flush()) {
          Logger.w(
              "[ServerAnalytics] Dropping '$eventName': preferences never loaded in this process",
          )
          return@withLock false
        }

        if (isTracked(eventName)) {
          Logger.d("[ServerAnalytics] Event '$eventName' already tracked, skipping")
          return@withLock false
        }

        if (!canQueue(eventName)) {
          Logger.w(
              "[ServerAnalytics] Event '$eventName' blocked - first_app_open must be tracked first",
          )
          false
        } else {
          val experiments = resolveExperiments(eventName)
          val eventData = buildEvent(eventName, eventValue, experiments, timestamp)
          Logger.d("[ServerAnalytics] Creating event data: $eventData")

          enqueue(eventData)
          Logger.d("[ServerAnalytics] Event added to queue")

          true
        }
      }

      // Draining happens after the lock is released, and only when this call queued an event.
      if (shouldDrainAfterEnqueue) {
        drainQueue()
      }
    } catch (e: Throwable) {
      Logger.e("[ServerAnalytics] Failed to track event: $eventName. Error: ${e.message}")
    }
  }
}
