/*
 * Holds a required name and email, both typed as non-null strings.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class VerifyEmailRequest(
    val name: String,
    val email: String
)
