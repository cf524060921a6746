/*
 * Reports whether a verified account exists, with nullable email and user.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class SignInAnonymousResponse(
    val isVerifiedAccountPresent: Boolean,
    val email: String?,
    val user: SignInResponse?
)
