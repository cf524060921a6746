/*
 * Groups candidate reply strings into neutral, positive and negative lists.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class ReplySingleResponses(
    val neutral: List<String>,
    val positive: List<String>,
    val negative: List<String>
)
