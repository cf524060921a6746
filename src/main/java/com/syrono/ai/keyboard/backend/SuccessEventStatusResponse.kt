/*
 * Both fields default to null, so either may be absent.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class SuccessEventStatusResponse(val successEventPending: Boolean? = null, val acknowledgedBy: String? = null)
