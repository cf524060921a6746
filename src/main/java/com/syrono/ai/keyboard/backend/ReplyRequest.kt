/*
 * Carries user text for a reply; streaming and try-out flags default to false and experiment
 * fields to null.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class ReplyRequest(
    val userContent: String,
    val isStream: Boolean = false,
    val expModelVariant: String? = null,
    val experimentPhase: String? = null,
    val isTryOut: Boolean = false
)
