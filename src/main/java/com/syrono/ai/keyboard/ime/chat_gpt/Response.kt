/*
 * Serializable holder of three string lists: neutral, positive and negative.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import kotlinx.serialization.Serializable

@Serializable
data class Response(
    val neutral: List<String>,
    val positive: List<String>,
    val negative: List<String>,
)
