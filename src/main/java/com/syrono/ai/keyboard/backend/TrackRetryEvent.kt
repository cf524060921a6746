/*
 * Pairs a uuid with its retry time; isRetried defaults to true.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class TrackRetryEvent(
    val uuid: String,
    val isRetried: Boolean = true,
    val retriedAt: Long
)
