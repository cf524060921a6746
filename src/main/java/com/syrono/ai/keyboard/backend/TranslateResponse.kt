/*
 * Holds translated text plus the token usage, model and provider fields that BaseApiResponse
 * requires; experiment and token-split fields are optional.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

/**
 * reasoningLeakRejected is a JVM transient field, so serializers that honor transient skip it.
 */
@Keep
data class TranslateResponse(
    val text: String,
    override val tokensUsed: Long,
    override val totalTokensUsedByUser: Long,
    override val tokenUsageResponse: TokenUsageResponse,
    override val model: String,
    override val provider: String,
    override val tokenExpired: Boolean,
    val experimentVariant: String? = null,
    val experimentRequestId: String? = null,
    val inputToken: Long = 0L,
    val outputToken: Long = 0L,
    val cachedToken: Long = 0L,
    @Transient val reasoningLeakRejected: Boolean = false
) : BaseApiResponse
