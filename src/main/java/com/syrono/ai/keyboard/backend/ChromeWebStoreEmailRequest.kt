/*
 * Pairs an email address with a name; both are required, non-null strings.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class ChromeWebStoreEmailRequest(
    val email: String,
    val name: String
)
