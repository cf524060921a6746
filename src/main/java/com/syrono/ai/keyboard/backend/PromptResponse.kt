/*
 * Pairs the text with a TokenUsageResponse in one immutable value.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class PromptResponse(
    val text: String,
    val tokenUsageResponse: TokenUsageResponse
)
