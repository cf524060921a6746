/*
 * Holds one non-null message string and nothing else.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class ChromeWebStoreEmailResponse(
    val message: String
)
