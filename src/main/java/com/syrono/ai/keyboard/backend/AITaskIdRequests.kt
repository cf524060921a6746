/*
 * Wraps a list of id strings in one object, without checking them.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class AITaskIdRequests(
    val ids: List<String>
)
