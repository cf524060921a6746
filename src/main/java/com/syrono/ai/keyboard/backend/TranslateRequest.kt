/*
 * Bundles user content and a language, with the streaming, try-out and experiment options
 * defaulting to false or null.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class TranslateRequest(
    val userContent: String,
    val language: String,
    val isStream: Boolean = false,
    val expModelVariant: String? = null,
    val experimentPhase: String? = null,
    val isTryOut: Boolean = false,
)
