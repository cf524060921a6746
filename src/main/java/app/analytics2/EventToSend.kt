package app.analytics2

import com.syrono.ai.keyboard.backend.ServerAnalyticsEvent

/** Represents an event queued for sending with its event name */
data class EventToSend(
    val event: String,
    val request: ServerAnalyticsEvent
)
