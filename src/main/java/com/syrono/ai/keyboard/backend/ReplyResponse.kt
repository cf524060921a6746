package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

/**
 * Server reply response.
 */
@Keep
data class ReplyResponse(
    val text: String,
    override val tokensUsed: Long,
    override val totalTokensUsedByUser: Long,
    override val tokenUsageResponse: TokenUsageResponse,
    override val model: String,
    override val provider: String,
    override val tokenExpired: Boolean,
    val experimentVariant: String? = null,
    val experimentRequestId: String? = null,
    val inputToken: Long = 0,
    val outputToken: Long = 0,
    val cachedToken: Long = 0
) : BaseApiResponse
