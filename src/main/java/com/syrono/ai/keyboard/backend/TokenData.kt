/*
 * Token counts are held as strings; the cached count defaults to "0".
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class TokenData(val inputTokens: String, val outputTokens: String, val cachedTokens: String = "0")
