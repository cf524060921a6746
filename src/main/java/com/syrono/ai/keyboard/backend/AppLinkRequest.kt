/*
 * Groups product, email and name strings, all three required and non-null.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class AppLinkRequest(
    val product: String,
    val email: String,
    val name: String
)
