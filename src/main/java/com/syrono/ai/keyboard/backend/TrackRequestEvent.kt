/*
 * Carries tracking data for one backend request: feature, variant, latency, text lengths, token
 * counts, country and user.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

/**
 * The last three fields default to null, so callers may leave them out.
 */
@Keep
data class TrackRequestEvent(
    val uuid: String,
    val feature: String,
    val featureType: String,
    val variant: String,
    val api_latency: Long,
    val language: String,
    val response_received_time: Long,
    val input_length: Int,
    val output_length: Int,
    val input_token: Long,
    val output_token: Long,
    val cached_token: Long,
    val user_country: String,
    val userId: String?,
    val displayed: Boolean? = null,
    val displayReason: String? = null,
    val experimentVersion: String? = null
)
