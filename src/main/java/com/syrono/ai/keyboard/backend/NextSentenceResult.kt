/*
 * Holds a next-sentence outcome: tokens with optional token data, or an error noting a premium
 * limit.
 */
package com.syrono.ai.keyboard.backend

sealed class NextSentenceResult {
    data class Success(val tokens: List<String>, val tokenData: TokenData?) : NextSentenceResult()
    data class Error(val message: String, val isPremiumLimit: Boolean) : NextSentenceResult()
}
