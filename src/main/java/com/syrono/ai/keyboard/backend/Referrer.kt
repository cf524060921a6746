/*
 * Pairs a referrer name with two Long values, createdAt and token.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class Referrer(
    val name: String,
    val createdAt: Long,
    val token: Long
)
