/*
 * Wraps one plan string; @Keep protects the class from shrinker removal.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class UpdatePlanResponse(
    val plan: String
)
