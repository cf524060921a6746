/*
 * Pairs a success flag with a message, both of which may be null.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class BillingErrorResponse(val success: Boolean?, val message: String?)
