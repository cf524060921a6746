/*
 * Holds a user's name and referrer id; ads default off and platform defaults to android.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class CreateOrGetUserRequest(
    val name: String?,
    val referredUserId: String?,
    val adEnabled: Boolean = false,
    val platform: String = "android"
)
