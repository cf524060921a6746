/*
 * Groups the prompt fields; version defaults to 4, and provider and expModelVariant default to
 * null.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class PromptRequest(
    val userContent: String,
    val systemContent: String,
    val type: String,
    val version: Int = 4,
    val provider: String? = null,
    val expModelVariant: String? = null
)
