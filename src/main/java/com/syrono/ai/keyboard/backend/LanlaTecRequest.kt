/*
 * Request body with user text, language and tone, plus streaming, experiment and try-out fields
 * that default to off or null.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class LanlaTecRequest(
    val userContent: String,
    val language: String,
    val tone: String,
    val isStream: Boolean = false,
    val expModelVariant: String? = null,
    val experimentPhase: String? = null,
    val isTryOut: Boolean = false,
)
