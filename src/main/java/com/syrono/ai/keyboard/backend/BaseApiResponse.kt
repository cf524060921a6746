package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
interface BaseApiResponse {

    val totalTokensUsedByUser: Long

    val tokensUsed: Long

    val model: String

    val provider: String

    val tokenExpired: Boolean


    val tokenUsageResponse: TokenUsageResponse
}
