package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

/**
 * Wraps one message string that Kotlin types as non-null and requires at construction.
 */
@Keep
data class VerifyEmailResponse(
    val message: String
)
