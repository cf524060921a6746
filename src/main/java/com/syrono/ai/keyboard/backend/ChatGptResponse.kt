/*
 * Holds a generated reply, either text or structured responses (both nullable), with the token,
 * model and provider fields that BaseApiResponse requires.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

/**
 * inputToken, outputToken and cachedToken default to zero.
 */
@Keep
data class ChatGptResponse(
    val text: String? = null,
    val responses: ReplySingleResponses? = null,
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
