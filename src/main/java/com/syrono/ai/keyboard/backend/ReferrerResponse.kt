/*
 * Wraps a list of Referrer entries as one response object.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class ReferrerResponse(
    val referrers: List<Referrer>
)
