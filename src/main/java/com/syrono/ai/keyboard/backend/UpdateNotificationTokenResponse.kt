/*
 * Wraps a single nullable message string, so readers must handle null.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class UpdateNotificationTokenResponse(
    val message: String?
)
