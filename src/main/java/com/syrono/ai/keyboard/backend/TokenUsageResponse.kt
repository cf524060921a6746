/*
 * Holds three token-usage totals as non-null Long values.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class TokenUsageResponse(val tokensUsed: Long, val totalTokensUsedByUser: Long, val dailyTokenUsed: Long)
