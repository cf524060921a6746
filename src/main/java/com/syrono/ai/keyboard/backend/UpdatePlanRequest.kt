/*
 * Wraps a single plan string; @Keep stops shrinkers removing or renaming it.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class UpdatePlanRequest(
    val plan: String
)
