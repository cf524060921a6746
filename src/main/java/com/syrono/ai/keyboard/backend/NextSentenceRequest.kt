/*
 * Bundles user text and language with counters that default to zero and an optional session id.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class NextSentenceRequest(
    val userContent: String,
    val language: String,
    val totalDisplayed: Long = 0,
    val totalAccepted: Long = 0,
    val sessionId: String? = null
)
