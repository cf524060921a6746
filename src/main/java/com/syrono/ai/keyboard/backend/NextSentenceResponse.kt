/*
 * Holds one next-sentence result: per-token log probabilities, the model and provider names, and
 * live token usage figures.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class NextSentenceResponse(
    val logprobsContent: List<LogProbToken>,
    val liveTokensUsed: Long,
    val model: String,
    val provider: String,
    val liveTokensExpired: Boolean,
    val tokenData: TokenData,
    val totalLiveTokensUsed: Long,
    val experimentVariant: String? = null,
    val experimentRequestId: String? = null,
    val trimReason: String? = null,
    val rawLength: Int = 0,
    val experimentVersion: String? = null,
)
