/*
 * Holds a token string, its log probability, byte values and TopLogProb list.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class LogProbToken(
    val token: String,
    val logprob: Double,
    val bytes: List<Int>,
    val top_logprobs: List<TopLogProb>,
)
