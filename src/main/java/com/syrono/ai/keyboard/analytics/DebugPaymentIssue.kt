/*
 * Sends payment-debugging events only while the debug_payment_issue remote flag is on, and tags
 * each one with trackId. trackId is created once per process, so every event from that process
 * shares it. isTrackingStarted checks a stored start time against a five-day window.
 */
package com.syrono.ai.keyboard.analytics

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.UUID

object DebugPaymentIssue {
    val trackId = UUID.randomUUID().toString()

    private fun trackingElapsedHours(trackingStartedAt: Long): Long {
        val now = System.currentTimeMillis()
        val elapsedHour = (now - trackingStartedAt) / (1000 * 60 * 60)
        return elapsedHour
    }

    fun isTrackingStarted(trackingStartedAt: Long): Boolean {
        /* For the debug purpose, we will track for the next 5 days */
        val max = 24 * 5
        // A start time of 0 or less counts as not started. Elapsed hours are truncated, so a start
        // 119.9 hours ago passes and a start 120 hours ago fails.
        return trackingStartedAt > 0L && trackingElapsedHours(trackingStartedAt) < max
    }

    fun trackEvent(
        eventName: String,
        trackingData: Map<String, Any?>?,
    ) {
        val isDebugEnabled =
            try {
                FirebaseRemoteConfig.getInstance().getBoolean("debug_payment_issue")
            } catch (e: Throwable) {
                false
            }

        if (isDebugEnabled) {
            // Null or empty data sends only track_id. Other data is copied with track_id added,
            // which replaces any caller value under that key.
            val finalTrackingData = trackingData?.let { eventData ->
                if (eventData.isEmpty()) {
                    mapOf("track_id" to trackId)
                } else {
                    eventData.toMutableMap().apply {
                        put("track_id", trackId)
                    }
                }
            } ?: let {
                 mapOf("track_id" to trackId)
            }

            Analytics.track("debug_sub_$eventName", finalTrackingData)
        }
    }
}
