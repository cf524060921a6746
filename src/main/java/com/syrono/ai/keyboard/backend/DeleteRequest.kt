/*
 * Holds only a non-null reason string for a delete request.
 */
package com.syrono.ai.keyboard.backend

import androidx.annotation.Keep

@Keep
data class DeleteRequest(
    val reason: String
)
