/*
 * Holds one request's prompt text, optional system prompt, language and optional experiment and
 * feature tags.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class ChatGptRequest(
    val userContent: String,
    val systemContent: String? = null,
    val language: String,
    val isStream: Boolean = false,
    val expModelVariant: String? = null,
    val promptId: String? = null,
    val experimentPhase: String? = null,
    val feature: String? = null,
    val isTryOut: Boolean = false
)
