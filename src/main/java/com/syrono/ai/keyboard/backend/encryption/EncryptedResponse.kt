/*
 * Mirrors EncryptedRequest field for field, so both map the same JSON shape.
 */
package com.syrono.ai.keyboard.backend.encryption

import androidx.annotation.Keep

@Keep
data class EncryptedResponse(
    val ciphertext: String,
    val tag: String,
    val iv: String,
    val salt: String
)
