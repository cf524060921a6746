/*
 * Holds only an optional message; callers must handle it being null.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class MarkSuccessEventSentResponse(
    val message: String?
)
