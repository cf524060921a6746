/*
 * Carries one required, non-null fcmToken string; @Keep stops shrinking from removing it.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class UpdateNotificationTokenRequest(
    val fcmToken: String
)
