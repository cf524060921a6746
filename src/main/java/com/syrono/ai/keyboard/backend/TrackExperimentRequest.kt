/*
 * Names an experiment event and its arbitrary key-value payload; @Keep preserves it during
 * shrinking.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class TrackExperimentRequest(
    val name: String,
    val data: Map<String, Any>,
)
