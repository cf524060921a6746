/*
 * Holds the device id for anonymous sign-in; platform defaults to "android".
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class SignInAnonymousRequest(
    val deviceId: String,
    val platform: String = "android"
)
