/*
 * Holds user text and language, with optional type and experiment fields left null by default.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class GrammarRequest(
    val userContent: String,
    val type: String? = null,
    val language: String,
    val isStream: Boolean = false,
    val expModelVariant: String? = null,
    val experimentPhase: String? = null,
    val isTryOut: Boolean = false,
)
