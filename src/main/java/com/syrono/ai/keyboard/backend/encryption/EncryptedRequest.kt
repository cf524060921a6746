/*
 * Four-string encrypted payload holder; @Keep keeps its fields from being renamed by shrinking.
 */
package com.syrono.ai.keyboard.backend.encryption

import androidx.annotation.Keep

@Keep
data class EncryptedRequest(
    val ciphertext: String,
    val tag: String,
    val iv: String,
    val salt: String
)
