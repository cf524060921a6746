/*
 * Carries a transcription result: the text is required, while usage, timing, model and experiment
 * details are optional and default to null.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class TranscriptionResponse(
    val text: String,
    val voiceSecondsUsed: Double? = null,
    val voiceSecondsLimit: Double? = null,
    val model: String? = null,
    val serverMs: Long? = null,
    val modelMs: Long? = null,
    val modelTotalMs: Long? = null,
    val attempts: Int? = null,
    val fallback: Boolean? = null,
    val experimentVariant: String? = null,
    val experimentRequestId: String? = null,
)
