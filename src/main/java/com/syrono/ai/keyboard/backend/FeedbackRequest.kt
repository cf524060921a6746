/*
 * Bundles feedback text with email, country, dateString, version and mixpanelId; every field is a
 * required string.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class FeedbackRequest(
    val feedback: String,
    val email: String,
    val country: String,
    val dateString: String,
    val version: String,
    val mixpanelId: String
)
