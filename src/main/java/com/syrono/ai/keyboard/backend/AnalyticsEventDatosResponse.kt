/*
 * Holds one success flag that may be null, so it has three possible states.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class AnalyticsEventDatosResponse(
    val success: Boolean?
)
