/*
 * Holds one chat message as a role string plus its text.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class ChatCompletionRequestMessage ( val role: String, val content: String )
