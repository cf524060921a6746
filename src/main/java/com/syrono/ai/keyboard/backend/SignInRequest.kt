/*
 * Holds the sign-in fields; unless callers pass them, platform defaults to "android", adEnabled to
 * false and androidId to null.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class SignInRequest (
    val name: String?,
    val referredUserId: String?,
    val adEnabled: Boolean = false,
    val deviceId: String?,
    val authProvider: String,
    val platform: String = "android",
    val androidId: String? = null
)
