/*
 * Wraps a single token id for a success-event status request.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class SuccessEventStatusRequest(val tokenId: String)
