/*
 * Carries one analytics event with platform, version and experiments; id, time and props default
 * to null.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class ServerAnalyticsEvent(
    val event: String,
    val type: String,
    val platform: String,
    val appVersion: String,
    val experiments: String,
    val eventId: String? = null,
    val eventAt: Long? = null,
    val props: Map<String, Any>? = null
)
